/*
 * Models one album photo that is either local, identified by an integer content id, or remote,
 * identified by an original path and a thumbnail path, and carries a checked flag for selection
 * lists. The mLocal flag decides which identity applies: equals compares ids or paths by it, the
 * JSON writers skip local entries, and the id-list builder writes -1 for remote ones. Remote
 * photos round-trip through a JSON array string of objects with "bigPath" and "smallPath" keys:
 * serverPath2String writes that form and string2ServerPath reads it back into entities with mLocal
 * set to false.
 */
package cn.com.welnetro.driver.album;

import android.widget.Checkable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片实体：本地图片（以mContentId标识）或服务器图片（以原图、缩略图路径标识）<br>
 */
public class PhotoEntity implements Serializable, Checkable
{
    private static final long   serialVersionUID                  = 8682674788506891598L;
    private int                 mContentId;                                            // 唯一标识
    private boolean             mChecked;                                              // 选中状态
    /**
     * Set to true by every constructor; only the static converters in this class set it to false
     * when they build remote entries.
     */
    private boolean             mLocal;                                                // 是否为：本地图片
    private String              mServerPathOriginal;                                   // 服务器原始路径
    private String              mServerPathThumbnail;                                  // 服务器缩略图路径

    @Override
    public String toString()
    {
        return "PhotoEntity [mContentId=" + mContentId + ", mServerPathOriginal=" + mServerPathOriginal
                + ", mServerPathThumbnail=" + mServerPathThumbnail + ", mChecked=" + mChecked + ", mLocal=" + mLocal
                + "]";
    }

    /**
     * 作用：判断是否相等（本地图片比较mContentId，服务器图片比较两个路径）<br>
     */
    @Override
    public boolean equals(Object other)
    {
        // The branch follows this instance's flag, not the other object's, so a local entity
        // compares only content ids and ignores both paths.
        if (mLocal)
        {
            return ((PhotoEntity) other).mContentId == mContentId ? true : false;
        }
        else
        {
            // Remote entities match only when both the original and thumbnail paths are equal by
            // String.equals.
            return (((PhotoEntity) other).mServerPathOriginal.equals(mServerPathOriginal) && ((PhotoEntity) other).mServerPathThumbnail
                    .equals(mServerPathThumbnail));
        }
    }

    /**
     * 作用：将一个URL转为List&lt;PhotoEntity&gt;对象，原图与缩略图都使用该URL<br>
     * 参数说明：@param url 图片URL，为空时返回空列表<br>
     */
    public static List<PhotoEntity> string2ServerPathByUrl(String url)
    {
        List<PhotoEntity> modelPhotoList = null;
        // A null, empty or whitespace-only URL gives an empty, non-null list; any other value
        // gives one remote entity whose original and thumbnail paths are both that URL.
        if (url == null || "".equals(url.trim()))
            modelPhotoList = new ArrayList<PhotoEntity>();
        else
        {
            modelPhotoList = new ArrayList<PhotoEntity>();
            try
            {
                PhotoEntity modelPhoto = new PhotoEntity();
                modelPhoto.setLocal(false);
                modelPhoto.setServerPathOriginal(url);
                modelPhoto.setServerPathThumbnail(url);
                modelPhotoList.add(modelPhoto);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return modelPhotoList;
    }

    /**
     * 作用：将外网photo对象转为字符串 <br>
     * 参数说明：@param modelPhoto 图片对象 <br>
     * 返回值：JSON数组字符串，对象为空时返回空字符串<br>
     * 
     * @throws JSONException
     */
    public static String serverPath2String(PhotoEntity modelPhoto) throws JSONException
    {

        // A null photo gives the empty string, not "[]"; otherwise the photo is wrapped in a
        // one-element list and goes through the same loop as the list overload.
        if (modelPhoto == null)
        {
            return "";
        }
        else
        {
            List<PhotoEntity> modelPhotoList = new ArrayList<PhotoEntity>();
            modelPhotoList.add(modelPhoto);
            JSONArray modelArray = new JSONArray();
            JSONObject json = null;
            PhotoEntity modelPhotoTmp = null;
            for (int i = 0, size = modelPhotoList.size(); i < size; i++)
            {
                json = new JSONObject();
                modelPhotoTmp = modelPhotoList.get(i);

                // A local photo is skipped, so the result is "[]"; a remote one gives a
                // one-element array such as [{"bigPath":"a","smallPath":"b"}].
                if (modelPhoto.isLocal() == false)
                {
                    if (modelPhotoTmp != null)
                    {
                        json.put("bigPath", modelPhotoTmp.getServerPathOriginal());
                        json.put("smallPath", modelPhotoTmp.getServerPathThumbnail());
                    }
                    modelArray.put(json);
                }
                else
                {
                    continue;
                }
            }
            return modelArray.toString();
        }

    }
    
    /**
     * 作用：将外网photo对象列表转为字符串，本地图片跳过<br>
     * 参数说明：@param modelPhotoList 图片列表<br>
     * 返回值：JSON数组字符串，列表为空时返回空字符串<br>
     * 
     * @throws JSONException
     */
    public static String serverPath2String(List<PhotoEntity> modelPhotoList) throws JSONException
    {

        // Both a null and an empty list give "", while a list that has only local photos gives
        // "[]" because the loop skips each of them.
        if (modelPhotoList == null || modelPhotoList.size() == 0)
        {
            return "";
        }
        else
        {
            JSONArray modelArray = new JSONArray();
            JSONObject json = null;
            PhotoEntity modelPhoto = null;
            for (int i = 0, size = modelPhotoList.size(); i < size; i++)
            {
                json = new JSONObject();
                modelPhoto = modelPhotoList.get(i);

                if (modelPhoto.isLocal() == false)
                {
                    if (modelPhoto != null)
                    {
                        // With org.json, putting a null value removes the key, so a remote photo
                        // with a null path is written without that key.
                        json.put("bigPath", modelPhoto.getServerPathOriginal());
                        json.put("smallPath", modelPhoto.getServerPathThumbnail());
                    }
                    modelArray.put(json);
                }
                else
                {
                    continue;
                }
            }
            return modelArray.toString();
        }

    }

    /**
     * 作用：将JSON数组字符串转为外网photo对象列表<br>
     * 参数说明：@param string 字符串<br>
     */
    public static List<PhotoEntity> string2ServerPath(String string)
    {
        List<PhotoEntity> modelPhotoList = null;
        // Malformed JSON fails in the JSONArray constructor before any element is added, so the
        // exception handler returns an empty list; a null or blank string also gives an empty
        // list.
        if (string == null || "".equals(string.trim()))
            modelPhotoList = new ArrayList<PhotoEntity>();
        else
        {
            modelPhotoList = new ArrayList<PhotoEntity>();
            try
            {
                JSONArray modelArray = new JSONArray(string);
                JSONObject json = null;
                PhotoEntity modelPhoto = null;
                for (int i = 0, size = modelArray.length(); i < size; i++)
                {
                    // An element that is not an object still yields a remote entity with null
                    // paths, so the list keeps one entry per array element; a missing key reads
                    // back as "" from optString.
                    json = modelArray.optJSONObject(i);
                    modelPhoto = new PhotoEntity();
                    modelPhoto.setLocal(false);
                    if (json != null)
                    {
                        modelPhoto.setServerPathOriginal(json.optString("bigPath"));
                        modelPhoto.setServerPathThumbnail(json.optString("smallPath"));
                    }
                    modelPhotoList.add(modelPhoto);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return modelPhotoList;
    }

    /**
     * 作用：将modelPhotoList对象转为idList，非本地图片记为-1<br>
     * 参数说明：@param modelPhotoList 图片列表<br>
     * 
     * @throws JSONException
     */
    public static List<Integer> modelPhotoList2IdList(List<PhotoEntity> modelPhotoList) throws JSONException
    {

        // The result keeps the positions of the input, for example [local 7, remote, local 9]
        // gives [7, -1, 9]; a null or empty input gives an empty list.
        List<Integer> idList;
        if (modelPhotoList == null || modelPhotoList.size() == 0)
        {
            idList = new ArrayList<Integer>();
        }
        else
        {
            idList = new ArrayList<Integer>();

            for (int i = 0, size = modelPhotoList.size(); i < size; i++)
            {
                if (modelPhotoList.get(i).isLocal())
                {
                    idList.add(modelPhotoList.get(i).getContentId());
                }
                else
                {
                    idList.add(-1);
                }
            }
        }
        return idList;
    }

    /**
     * Starts as local with id 0, unchecked and with null paths; the remote converters then call
     * setLocal(false) and fill in the paths.
     */
    public PhotoEntity()
    {
        mLocal = true;
    }

    public PhotoEntity(int provider_id)
    {
        mContentId = provider_id;
        mChecked = false;
        mLocal = true;
    }

    public PhotoEntity(int provider_id, boolean checked)
    {
        mContentId = provider_id;
        mChecked = checked;
        mLocal = true;
    }

    @Override
    public boolean isChecked()
    {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked)
    {
        mChecked = checked;
    }

    @Override
    public void toggle()
    {
        // Goes through setChecked, so any override of setChecked also takes effect on toggle.
        setChecked(!mChecked);
    }

    public int getContentId()
    {
        return mContentId;
    }

    public void setContentId(int providerId)
    {
        mContentId = providerId;
    }

    public boolean isLocal()
    {
        return mLocal;
    }

    public void setLocal(boolean isLocal)
    {
        mLocal = isLocal;
    }

    public String getServerPathOriginal()
    {
        return mServerPathOriginal;
    }

    public void setServerPathOriginal(String serverPathOriginal)
    {
        mServerPathOriginal = serverPathOriginal;
    }

    public String getServerPathThumbnail()
    {
        return mServerPathThumbnail;
    }

    public void setServerPathThumbnail(String serverPathThumbnail)
    {
        mServerPathThumbnail = serverPathThumbnail;
    }

}
