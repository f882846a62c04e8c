/*
 * Stand-in for the app's backend (cn.com.welnetro.driver): part of the small loopback server under
 * stubs/server that replaces the real backend for runs and tests. Not app code.
 *
 * One group of /AppApi endpoints with state of its own. Backend hands it every call that Backend itself
 * does not serve; all of it runs under Backend's lock (test hooks synchronize on backend).
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

abstract class Area {
	final Backend backend;

	Area(Backend backend) {
		this.backend = backend;
	}

	/** Reads this group's part of the seed, after the accounts are made. */
	void load(Map<String, Object> seed) {
	}

	/** The reply to path, or null when path is not this group's. me is the checked caller on /authen/ paths. */
	abstract Map<String, Object> call(String path, Backend.Account me, Map<String, Object> p, String base);

	/** One page of rows in the paged-list envelope (pageIndex from 1, pageSize 10 unless asked). */
	static Map<String, Object> page(List<?> rows, Map<String, Object> p) {
		return page(rows, p, 10);
	}

	/** The same with pageSize size when asked without one (or not a number); numbers below 1 count as 1. */
	static Map<String, Object> page(List<?> rows, Map<String, Object> p, int size) {
		long pageSize = Math.max(1, number(p.get("pageSize"), size));
		long index = Math.max(1, number(p.get("pageIndex"), 1));
		int from = (int) Math.min(rows.size(), (index - 1) * pageSize);
		Map<String, Object> datas = new LinkedHashMap<>();
		datas.put("items", new ArrayList<>(rows.subList(from, (int) Math.min(rows.size(), from + pageSize))));
		datas.put("total", rows.size());
		datas.put("pageIndex", String.valueOf(index));
		datas.put("pageSize", String.valueOf(pageSize));
		datas.put("pageCount", String.valueOf((rows.size() + pageSize - 1) / pageSize));
		Map<String, Object> r = Backend.ok();
		r.put("datas", datas);
		return r;
	}

	/** The first item whose field holds value, or null. */
	static Map<String, Object> find(List<?> items, String field, String value) {
		for (Object o : items) {
			if (Backend.str(Backend.map(o).get(field)).equals(value)) {
				return Backend.map(o);
			}
		}
		return null;
	}

	/** The whole number o holds, or otherwise when it holds none. */
	static int number(Object o, int otherwise) {
		try {
			return Integer.parseInt(Backend.str(o).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** A plain picture of one colour (0xRRGGBB), as PNG bytes. */
	static byte[] png(int width, int height, int rgb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
