package cn.com.welnetro.driver.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.com.welnetro.driver.security.Base64Encrypt;
import cn.com.welnetro.driver.security.ThreeDes;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 生成请求参数
 * 
 * @ClassName: RequestData.java
 * @Description: 对所有aip请求业务处理类
 * 
 */
public class RequestData {
	/**
	 * 版本更新检查
	 * 
	 * @return
	 */
	public static List<NameValuePair> postVersionGet(Context context) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		request.add(new BasicNameValuePair("versionCode", String
				.valueOf(pi.versionCode)));

		return request;
	}

	/**
	 * 查询订单详细信息
	 * @param orderId  订单ID
	 * @return
	 */
	public static List<NameValuePair> postOrderGetOrderDetail(String orderId) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();

		request.add(new BasicNameValuePair("orderId", orderId));

		return request;
	}
	
	/**
	 * 获取订单异常支付条件
	 * @param orderId   订单ID
	 * @return
	 */
	public static List<NameValuePair> postOrderGetExceptionPayList(String orderId) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();

		request.add(new BasicNameValuePair("orderId", orderId));

		return request;
	}

	/**
	 * 获取所有地区-省市区
	 * @param keyword 关键字
	 * @return
	 */
	public static List<NameValuePair> postGetAllRegionCity(String keyword) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();

		request.add(new BasicNameValuePair("keyword", keyword));

		return request;
	}

	public static List<NameValuePair> postLogin(String username, String password) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();

		request.add(new BasicNameValuePair("account", username));
		request.add(new BasicNameValuePair("password", getPassword(password)));

		return request;
	}
	//金额
	public static List<NameValuePair> postWalletGetAccountBalance() {
		return new ArrayList<NameValuePair>();
	}

	
	public static List<NameValuePair> postAuthentionLogout() {
		return new ArrayList<NameValuePair>();
	}
	/**
	 * 获取积分数值净额列
	*@param timeRange 时间范围
	*@return:
	 */
	public static List<NameValuePair> postWalletGetIntegralDetailList(String timeRange) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("timeRange", timeRange));
		
		return request;
 
	}
	/**
	 * 发送验证码
	 * @param mobile 手机号
	 * @param verifyType  验证码类型 0注册 1忘记密码 2修改手机  3其他
	 * @return: 
	 */
	
	public static List<NameValuePair> postSendVerifyCode(String mobile, String verifyType) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("mobile",mobile));
		request.add(new BasicNameValuePair("verifyType",verifyType));
		return request;
	}

	/**
	 *  验证验证码 防止忘记密码验证
	*@param mobile  手机号
	*@param verifyCode 验证码
	*@param verifyType 验证码类型
	*@return: 
	 */
	public static List<NameValuePair> postCheckVerifyCode(String mobile,String verifyCode,String verifyType) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("mobile",mobile));
		request.add(new BasicNameValuePair("verifyCode",verifyCode));
		request.add(new BasicNameValuePair("verifyType",verifyType));
		return request;
	}

	/**
	 * 登陆界面-忘记密码手机验证
	*@param mobile 手机号
	*@return: 
	 */
	public static List<NameValuePair> postPasswordCheckMobile(String mobile) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("mobile", mobile));
		return request;
	}

	/**
	 * 重设密码t
	*@param mobile
	*@param newPassword
	*@param verifyToken 验证码令牌
	*@return: 
	 */
	public static List<NameValuePair> postResetPassword(String mobile,String newPassword,String verifyToken) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("verifyToken", verifyToken));
		request.add(new BasicNameValuePair("mobile", mobile));
		request.add(new BasicNameValuePair("newPassword", getPassword(newPassword)));
		return request;
	}

	/**
	 * 即时登录与忘记密码重置密码，不需要认证
	 * @param mobile
	 * @param newPassword
	 * @param verifyToken
	 * @return
     */
	public static List<NameValuePair> postPasswordResetPassword(String mobile,String newPassword,String verifyToken) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("mobile", mobile));
		request.add(new BasicNameValuePair("newPassword", getPassword(newPassword)));
		request.add(new BasicNameValuePair("verifyToken", verifyToken));
		return request;
	}

	/**
	 * 个人中心设置-修改密码
	*@param oldPassword
	*@param newPassword
	*@return: 
	 */
	public static List<NameValuePair> postCustomerModifyPassword(String oldPassword,String newPassword) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("oldPassword", getPassword(oldPassword)));
		request.add(new BasicNameValuePair("newPassword", getPassword(newPassword)));
		return request;
	}
	/**
	 * 验证登录名是否重复
	 * 
	 * @param username
	 * @return
	 */
	public static List<NameValuePair> postCheckAccount(String username) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();

		request.add(new BasicNameValuePair("account", username));

		return request;
	}
	/**
	 * 验证手机是否重复
	*@param mobile
	*@return: 
	 */
	public static List<NameValuePair> postCheckMobile(String mobile) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("mobile", mobile));
		return request;
	}


	/**
	 * 注册
	* @param username
	 * @param password
	 * @param mobile
	 * @param verifyCode 验证码
	*@return: 
	 */
	public static List<NameValuePair> postReg(String username,String password,String mobile, String verifyCode) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();

		request.add(new BasicNameValuePair("account", username));
		request.add(new BasicNameValuePair("password", getPassword(password)));
		request.add(new BasicNameValuePair("mobile", mobile));
		request.add(new BasicNameValuePair("verifyCode", verifyCode));
		
		return request;
	}
	/**
	 * 注册-保存用户信息
	 * @param userId  客户ID
	 * @param account 登录名
	 * @param userName 真实姓名
	 * @param idCard 身份证号
	 * @param idCardPic  身份证（正面）照片
	 * @param idCardBackPic 身份证（反面）照片
	 * @param withIdCardPic 持证照片
	 * @param credentialPic 资格证（行驶证）照片
	 * @param driveAge 驾龄
	 * @return:
	*/
	public static List<NameValuePair> postRegistSaveCustomerInfo(String userId,
			String account, String userName, String idCard, String idCardPic,
			String idCardBackPic, String withIdCardPic, String credentialPic, String driveAge) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("userId", userId));
		request.add(new BasicNameValuePair("account", account));
		request.add(new BasicNameValuePair("userName", userName));
		request.add(new BasicNameValuePair("idCard", idCard));
		request.add(new BasicNameValuePair("idCardPic", idCardPic));
		request.add(new BasicNameValuePair("idCardBackPic", idCardBackPic));
		request.add(new BasicNameValuePair("withIdCardPic", withIdCardPic));
		request.add(new BasicNameValuePair("credentialPic", credentialPic));
		request.add(new BasicNameValuePair("driveAge", driveAge));
		return request;
	}
	/**
	 * 注册-保存车辆信息
	*@param userId 用户编号
	*@param account 账号
	 * @param vehicleType 车辆类型
	 *@param brandId 车辆品牌
	 * @param licenseBelong 车牌所属
	*@param licensePlate 车牌颜色
	*@param capacity  载重
	*@param insuranceDate 行驶证到期时间
	 *@param ifCustoms 是否有报关
	*@param vehiclePic 车辆照片
	*@param licensePic 行驶证照片
	 *@param operatingPic 营运许可证照片
	*@param insurancePic 保险照片
	 *@param driverBook 驾照照片
	*@return:
	 */
	public static List<NameValuePair> postRegistSaveVehicleInfo(String userId,
			String account, String brandId, String licenseBelong,
			String licensePlate, String vehicleType,
			String capacity, String insuranceDate, String ifCustoms,
			String vehiclePic, String licensePic, String operatingPic,
			String insurancePic, String driverBook) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("userId", userId));
		request.add(new BasicNameValuePair("account", account));
		request.add(new BasicNameValuePair("brandId", brandId));
		request.add(new BasicNameValuePair("licenseBelong", licenseBelong));
		request.add(new BasicNameValuePair("licensePlate", licensePlate));
		request.add(new BasicNameValuePair("vehicleType", vehicleType));
		request.add(new BasicNameValuePair("capacity", capacity));
		request.add(new BasicNameValuePair("insuranceDate", insuranceDate));
		request.add(new BasicNameValuePair("ifCustoms", ifCustoms));
		request.add(new BasicNameValuePair("vehiclePic", vehiclePic));
		request.add(new BasicNameValuePair("licensePic", licensePic));
		request.add(new BasicNameValuePair("operatingPic", operatingPic));
		request.add(new BasicNameValuePair("insurancePic", insurancePic));
		request.add(new BasicNameValuePair("driverBook", driverBook));
		return request;
	}


	public static List<NameValuePair> postVehicleTypeList(String keyword) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("pageSize","999999999"));
		request.add(new BasicNameValuePair("pageIndex","1"));
		request.add(new BasicNameValuePair("keyword",keyword));
		return request;
	}

	/**
	 * 城市名称
	* @param cityName
	*@return: 
	 */

	public static List<NameValuePair> postCityName(String cityName) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("city",cityName));
		return request;
	}

	
	/**
	 * 保存头像
	*@param:picture
	*@return: 
	 */
	public static List<NameValuePair> postModifyHeadPicture(String picture) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("picture", picture));
		return request;
	}
	
	/**
	 * 修改支付密码
	*@param oldPassword
	*@param newPassword
	*@return: 
	 */
	public static List<NameValuePair> postSavePayPassword(String oldPassword,String newPassword) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("oldPassword", getPassword(oldPassword)));
		request.add(new BasicNameValuePair("newPassword", getPassword(newPassword)));
		return request;
	}
	
	/**
	 * 验证登录密码
	*@param password
	*@return: 
	 */
	public static List<NameValuePair> postValidatePassword(String password) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("password", getPassword(password)));
		return request;
	}
	
	/**
	 * 验证登录密码
	*@param password
	*@return: 
	 */
	public static List<NameValuePair> postVerifyPassword(String password) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("password", getPassword(password)));
		return request;
	}
	
	/**
	 * 修改手机号
	 * @param newMobile    新的手机号
	 * @param verifyCode   验证码
	 * @return
	 */
	public static List<NameValuePair> postModifyMobile(String newMobile,String verifyCode) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("newMobile", newMobile));
		request.add(new BasicNameValuePair("verifyCode", verifyCode));
		return request;
	}
	/**
	 * 提现
	* @param bankId
	*@param money
	*@return: 
	 */
	public static List<NameValuePair> postWalletWithdraw(String bankId,String money) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("bankId",bankId));
		request.add(new BasicNameValuePair("money",money));
		return request;
	}
	
	/**
	 * 获取微信支付预支付ID
	 * @param publicAppId 公众号ID
	 * @param mchId   商户号
	 * @param orderId 订单或充值ID
	 * @param body 支付内容
	 * @param payPrice 支付金额
	 * @return
	 */
	public static List<NameValuePair> postOrderGetWeiXinPrepayInfo(String publicAppId, String mchId, String orderId, String body, double payPrice) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("publicAppId", publicAppId));
		request.add(new BasicNameValuePair("mchId", mchId));
		request.add(new BasicNameValuePair("recordId", orderId));
		request.add(new BasicNameValuePair("body", body));
		request.add(new BasicNameValuePair("payPrice",payPrice+""));
		return request;
	}
	
	/**
	 * 保存支付信息
	 * @param payType  0.支付宝 1.微信 2.银联
	 * @param recordId 订单ID
	 * @param money    支付金额
	 * @return
	 */
	public static List<NameValuePair> postWalletSaveBalanceDetail(String payType,String recordId,double money) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("payType", payType));
		request.add(new BasicNameValuePair("recordId", recordId));
		request.add(new BasicNameValuePair("money", money+""));
		return request;
	}
	
	/**
	 * 设置/修改支付密码
	 * @param oldPassword  旧密码
	 * @param newPassword  新密码
	 * @return
	 */
	public static List<NameValuePair> postWalletSavePayPassword(String oldPassword,String newPassword) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		if(!TextUtils.isEmpty(oldPassword)){
			request.add(new BasicNameValuePair("oldPassword", getPassword(oldPassword)));
		}
		request.add(new BasicNameValuePair("newPassword", getPassword(newPassword)));
		return request;
	}
	
	/**
	 * 解绑银行卡
	 * @param bankId
	 * @return
	 */
	public static List<NameValuePair> postUnbindBankCard(String bankId){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("bankId", bankId));
		return request;
	}
	
	/**
	 * 绑定银行卡
	 * @param userName
	 * @param bankCardNum
	 * @param bankType
	 * @param mobile
	 * @return
	 */
	public static List<NameValuePair> postBindBankCard(String userName,String bankCardNum,String bankType,String mobile){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("userName", userName));
		request.add(new BasicNameValuePair("bankCardNum", bankCardNum));
		request.add(new BasicNameValuePair("bankType", bankType));
		request.add(new BasicNameValuePair("mobile", mobile));
		return request;
	}
	
	/**
	 * 绑定银行卡
	 * @param userName
	 * @param bankCardNum
	 * @param bankType
	 * @param mobile
	 * @param bankLogo
	 * @return
	 */
	public static List<NameValuePair> postBindBankCard(String userName,String bankCardNum,String bankType,String mobile,String bankLogo){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("userName", userName));
		request.add(new BasicNameValuePair("bankCardNum", bankCardNum));
		request.add(new BasicNameValuePair("bankType", bankType));
		request.add(new BasicNameValuePair("mobile", mobile));
		request.add(new BasicNameValuePair("bankLogo", bankLogo));
		return request;
	}
	
	/**
	 * 意见反馈
	 * @param title   标题 
	 * @param content 意见详情
	 * @return 
	 */
	public static List<NameValuePair> posFeedback(String title,String content){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("title", title));
		request.add(new BasicNameValuePair("content", content));
		return request;
	}
	
	/**
	 * 获取所有地区列表
	 * @param updateTime 更新时间(yyyy-MM-dd格式）
	 * @return
	 */
	public static List<NameValuePair> postAllRegionList(String updateTime){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("updateTime", updateTime));
		return request;
	}
	
	/**
	 * 当前登录账号是否在该订单、运单
	 * 跟据订单ID 判断订单报价
	 * @param orderId 订单ID
	 * @return
	 */
	public static List<NameValuePair> postOfferPriceByOrderId(String orderId){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("orderId", orderId));
		return request;
	}
	
	/**
	 * 接单
	 * @param orderId 订单ID
	 * @return
	 */
	public static List<NameValuePair> postOrderAcceptByOrderId(String orderId){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("orderId", orderId));
		return request;
	}
	
	/**
	 * 抢单
	 * @param orderId   订单ID
	 * @param price     支付价格
	 * @param offerType 报价类型:0单价，1总价
	 * @return
	 */
	public static List<NameValuePair> postGrabOrderByOrderId(String orderId,String price,String offerType){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("orderId", orderId));
		request.add(new BasicNameValuePair("price", price));
		request.add(new BasicNameValuePair("offerType", offerType));
		return request;
	}
	
	/**
	 * 根据节点获取该节点应填写的异常类型
	 * @param nodeId 运单子节点ID
	 * @return
	 */
	public static List<NameValuePair> postGetExceptionTypeArrayByNodeId(String nodeId){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("nodeId", nodeId));
		return request;
	}
	
	/**
	 * APP-推进运单子节点
	 * @param orderId 运单ID
	 * @param nodeId 运单子节点ID
	 * @param picUrl 图片地址 多个图片,分隔,明天一次传 路径
	 * @param cabinetNo 柜号
	 * @param sealNo    封条号
	 * @param cabinetNoUrl 柜号图片地址
	 * @param sealNoUrl 封条号图片地址
	 * @param emptyHeavy 空车重量
	 * @param exceptionPay 异常支费
	 * @param mobileLongitude 经度
	 * @param mobileLatitude  纬度
	 * @param address         提交时所在地址
	 * @return
	 */
	public static List<NameValuePair> postUpdateOrderNode(String orderId,String nodeId,
			String picUrl,
            String cabinetNo,
			String sealNo,
            String cabinetNoUrl,
			String sealNoUrl,
			double emptyHeavy,  //空车重量
			String exceptionPay, //异常费用
			double mobileLongitude,
			double mobileLatitude,
            String address ,
			double cabinetHeavy   //柜子重量
		) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("orderId", orderId));
		request.add(new BasicNameValuePair("nodeId", nodeId));
		request.add(new BasicNameValuePair("picUrl", picUrl));
		request.add(new BasicNameValuePair("cabinetNo", cabinetNo));
		request.add(new BasicNameValuePair("sealNo", sealNo));
		request.add(new BasicNameValuePair("cabinetNoUrl", cabinetNoUrl));
		request.add(new BasicNameValuePair("sealNoUrl", sealNoUrl));
		DecimalFormat df2=new DecimalFormat("#0");
		if("0".equals(df2.format(emptyHeavy)))
		{
			request.add(new BasicNameValuePair("emptyHeavy", null));	
		}
		else
		{
			request.add(new BasicNameValuePair("emptyHeavy", ""+df2.format(emptyHeavy)));
		}
		if("0".equals(df2.format(cabinetHeavy)))
		{
			request.add(new BasicNameValuePair("cabinetHeavy", null));	
		}
		else
		{
			request.add(new BasicNameValuePair("cabinetHeavy", ""+df2.format(cabinetHeavy)));
		}
		request.add(new BasicNameValuePair("exceptionPay", exceptionPay));
		DecimalFormat df=new DecimalFormat("#0.0000");
		request.add(new BasicNameValuePair("mobileLongitude", ""+df.format(mobileLongitude)));
		request.add(new BasicNameValuePair("mobileLatitude", ""+df.format(mobileLatitude)));
		request.add(new BasicNameValuePair("address", address));
		return request;
	}
	
	/**
	 * 添加异常信息
	 * @param orderId   运单ID
	 * @param nodeId    运单子节点ID
	 * @param exceptionPicUrl  异常图片
	 * @param exceptionType  异常类型
	 * @param exceptionMark  异常处理备注
	 * @return
	 */
	public static List<NameValuePair> postUpdateOrderException(String orderId,String nodeId,String exceptionPicUrl,
			String exceptionType,String exceptionMark){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("orderId", orderId));
		request.add(new BasicNameValuePair("nodeId", nodeId));
		request.add(new BasicNameValuePair("exceptionPicUrl", exceptionPicUrl));
		request.add(new BasicNameValuePair("exceptionType", exceptionType));
		request.add(new BasicNameValuePair("exceptionMark", exceptionMark));
		return request;
	}
	
	/**
	 * 校验柜号是否已存在，只在生成柜号时调用
	 * @param caBinetNo   柜号
	 * @return
	 */
	public static List<NameValuePair> postCheckCaBinetNo(String caBinetNo){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("cabinetNo", caBinetNo));
		return request;
	}
	
	/**
	 * 查询订单详细信息
	 * @param orderId   运单ID
	 * @return
	 */
	public static List<NameValuePair> postGetOrderDetail(String orderId){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("orderId", orderId));
		return request;
	}
	
	/**
	 * 用户评价
	 * @param orderId    运单ID
	 * @param remark  用户评价内容
	 * @param attitude  用户打星
	 * @return
	 */
	public static List<NameValuePair> postEvaluateOrder(String orderId,String remark,String attitude){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("orderId", orderId));
		request.add(new BasicNameValuePair("remark", remark));
		request.add(new BasicNameValuePair("evaluate", attitude));
		return request;
	}
	
	/**
	 * 取得用户评价情况
	 * @param orderId    运单ID
	 * @param evaluationType  评价类型( 0 用户评价 1 系统评价 )
	 * @return
	 */
	public static List<NameValuePair> postGetEvaluationDetail(String orderId,String evaluationType){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("orderId", orderId));
		request.add(new BasicNameValuePair("evaluationType", evaluationType));
		return request;
	}
	
	/**
	 * 按运单号取得订单详情
	 * @param keyword 关键字(柜号、运单号)
	 * @return
	 */
	public static List<NameValuePair> postGetSearchOrder(String keyword){
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("keyword", keyword));
		return request;
	}

	/**
	 * 客户发送投诉/举报信息
	 * @param title 标题
	 * @param content 内容
	 * @return
	 */
	public static List<NameValuePair> postSendMessage(String title, String content){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("title",title));
		request.add(new BasicNameValuePair("content",content));
		return request;
	}


	/**
	 * 更新配送异常信息
	 * @param orderid 运单号
	 * @return
	 */
	public static List<NameValuePair> postSendOrder(String orderid){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("orderId",orderid));
		return request;
	}

	
	public static List<NameValuePair> msgType(String type){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("orderId",type));
		return request;
	}

	/**
	 * 更新消息阅读状态
	 * @param messageId 消息ID - accept
	 * @param status - 1
	 * @return
	 */
	public static List<NameValuePair> postModifyMessageStatus( String messageId, String status){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("messageId", messageId));
		request.add(new BasicNameValuePair("status", status));
		return request;
	}
	
	/**
	 * 更新消息已读和未读
	 * @param messageType 消息类型
	 * @return
	 */
	public static List<NameValuePair> postUpdateMessageReaded(  String messageType ){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("messageType", messageType));
		return request;
	}
	
	/**
	 * 更新消息阅读状态
	 * @param messageId 消息ID - accept
	 * @param status - 1
	 * @return
	 */
	public static List<NameValuePair> postMessageModifyMessageStatus( String messageId, String status){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("messageId", messageId));
		request.add(new BasicNameValuePair("status", status));
		return request;
	}
	
	/**
	 *  APP-APP设置-订单推送开关
	 * @param switchBtn  开关类型：1-接单 2-配送单 （transportType）4-设置抢单
	 * @return
	 */
	public static List<NameValuePair> postSetOrderMessagePushSwitch(  String switchBtn){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("switchBtn", switchBtn));
		return request;
	}
	

	/**
	 * 保存客户常用路线
	 * @param lineId    路线编号 (为空时做新增处理)
	 * @param startProvinceId    开始省份
	 * @param startCityId    开始城市
	 * @param startDistrictId    开始镇区
	 * @param finishProvinceId    结束省份
	 * @param finishCityId    结束城市
	 * @param finishDistrictId    结束镇区
	 * @return
	 */
	public static List<NameValuePair> PostSaveUserOftenLine(   String lineId,
			 String startProvinceId,
			 String startCityId,
			 String startDistrictId,
			 String finishProvinceId,
			 String finishCityId,
			 String finishDistrictId
			){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("lineId", lineId));
		request.add(new BasicNameValuePair("startProvinceId", startProvinceId));
		request.add(new BasicNameValuePair("startCityId", startCityId));
		request.add(new BasicNameValuePair("startDistrictId", startDistrictId));
		request.add(new BasicNameValuePair("finishProvinceId", finishProvinceId));
		request.add(new BasicNameValuePair("finishCityId", finishCityId));
		request.add(new BasicNameValuePair("finishDistrictId", finishDistrictId));
		return request;
	}
	
	/**
	 *  删除客户常用路线
	 * @param lineId 路线编号
	 * @return
	 */
	public static List<NameValuePair> postDeleteUserOftenLine(String lineId){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("lineId",lineId));
		return request;
	}
	
	/**
	 * 首页申请开通PK详细信息获取
	 * @param caluseFlag    0：获取各种车辆PK 详细信息 1：获取木材车pk详细信息      2：获取轻货车pk详细信息  3：获取小户型pk详细信息       4：获取加长货车pk详细信息 
	 * @return
	 */
	public static List<NameValuePair> postCaluseFlag(int caluseFlag ){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("caluseFlag",caluseFlag+""));
		return request;
	}
	/**
	 * 上传客户端崩溃日志
	 * @param logUrl
	 * @return
	 */
	public static List<NameValuePair> postSaveClientBugLog(String logUrl ){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("logUrl",logUrl));
		return request;
	}

	/**
	 *  APP-订单申请取消订单
	*@param orderId 运单号
	*@return: 
	 */
	public static List<NameValuePair> postOrderApplyToCancelOrder(String orderId) {
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("orderId",orderId));
		return request;
	}

	
	/**
	 * 获取广告图
	 * @return
	 */
	public static List<NameValuePair> postCommonGetAdFigure(){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("adType","0"));
		return request;
	}

	/**
	 * 获取广告图
	 * @param adType 广告类型 0:轮播图 1:欢迎图
	 * @return
	 */
	public static List<NameValuePair> postCommonGetAdFigure(int adType){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("adType",adType+""));
		return request;
	}
	
	/**
	 * 摇一摇PK接口查询
	 * @param range 0:获取各种车辆PK 详细信息，1：获取木材车pk详细信息，2：获取轻货车pk详细信息，3：获取小户型pk详细信息，4：获取加长货车pk详细信息
	 * @return
	 */
	public static List<NameValuePair> postShakeVehiclePK(int range){
		List<NameValuePair> request=new ArrayList<>();
		request.add(new BasicNameValuePair("range",range+""));
		return request;
	}
	
	public void key() {

	};

	/**
	 * 加密函数：反转后经 3DES 加密再 base64 编码
	 * @param password
	 * @return base64 形式的密文
	 */
	public static String getPassword(String password) {
		StringBuilder s = new StringBuilder(password);
		s = s.reverse();
		String p = s.toString();
		// base64 编码
		p = Base64Encrypt.encodeBase64(ThreeDes.encode(p));
		return p;
	}
}
