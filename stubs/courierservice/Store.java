// Stand-in for the delivery service's backend, which can't be had: a small working replacement
// that runs in-process. This file holds the service's state (in memory, seeded from seed.txt)
// and the SMS gateway's outbox.
package courierservice;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class Store {
	/** Picture fields of the identity papers; their values are names under /uploads/. */
	static final String[] PICTURES = {"express_pic", "express_card_pic", "express_card_front", "express_card_back"};

	final Map<String, String> app = new HashMap<>();
	final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	final List<Map<String, String>> messages = new ArrayList<>();
	final List<Map<String, String>> withdrawals = new ArrayList<>();
	final List<String> feedback = new ArrayList<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	/** Last point location.php stored, per user, as {lat, lng}. */
	final Map<String, double[]> points = new HashMap<>();
	/** SMS sessions: session_id -> {mobile, code}; lastSms: mobile -> last code sent. */
	private final Map<String, String[]> sessions = new HashMap<>();
	private final Map<String, String> lastSms = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int uploadCount;

	/**
	 * Reads the seed: one record a line, "kind | key=value | key=value ...". Blank lines and lines
	 * starting with # are skipped. A value "now", "now+N" or "now-N" is unix seconds from the
	 * time of loading.
	 */
	static Store load(Path seed) throws IOException {
		Store s = new Store();
		long now = System.currentTimeMillis() / 1000;
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] parts = line.split("\\|");
			Map<String, String> rec = new LinkedHashMap<>();
			for (int i = 1; i < parts.length; i++) {
				String kv = parts[i].trim();
				int eq = kv.indexOf('=');
				if (eq <= 0) throw new IOException("seed: bad field '" + kv + "' in: " + line);
				String v = kv.substring(eq + 1).trim();
				if (v.matches("now([+-]\\d+)?")) {
					v = String.valueOf(now + (v.length() > 3 ? Long.parseLong(v.substring(3).replace("+", "")) : 0));
				}
				rec.put(kv.substring(0, eq).trim(), v);
			}
			switch (parts[0].trim()) {
			case "app": s.app.putAll(rec); break;
			case "user": s.users.put(rec.get("id"), rec); break;
			case "order": s.orders.put(rec.get("id"), rec); break;
			case "message": s.messages.add(rec); break;
			case "withdraw": s.withdrawals.add(rec); break;
			default: throw new IOException("seed: unknown record kind in: " + line);
			}
		}
		// Pictures the seed names get a small generated image, so that they can be served.
		for (Map<String, String> u : s.users.values()) {
			for (String f : PICTURES) {
				String name = u.getOrDefault(f, "");
				if (!name.isEmpty() && !s.uploads.containsKey(name)) {
					s.uploads.put(name, placeholderImage(name.hashCode()));
				}
			}
		}
		return s;
	}

	static byte[] placeholderImage(int seed) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, ((x / 8 + y / 8) % 2 == 0) ? (seed & 0xffffff) : 0xf0f0f0);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	Map<String, String> userByMobile(String mobile) {
		for (Map<String, String> u : users.values()) {
			if (u.get("user_mobile").equals(mobile)) return u;
		}
		return null;
	}

	Map<String, String> newUser(String mobile, String password, String flag) {
		String id = nextId(users.keySet());
		Map<String, String> u = new LinkedHashMap<>();
		u.put("id", id);
		u.put("user_mobile", mobile);
		u.put("user_name", mobile);
		u.put("user_pwd", password);
		u.put("user_flag", flag.isEmpty() ? "3" : flag);
		u.put("nick_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
		u.put("real_name", "");
		u.put("user_money", "0.00");
		u.put("bind_type", "0");
		u.put("bind_card", "");
		u.put("bind_name", "");
		u.put("user_is_auth", "0");
		u.put("jgid", "");
		users.put(id, u);
		return u;
	}

	String storeUpload(byte[] bytes) {
		String name;
		do {
			name = "u" + (++uploadCount) + ".jpg";
		} while (uploads.containsKey(name));
		uploads.put(name, bytes);
		return name;
	}

	static String nextId(Iterable<String> ids) {
		long max = 0;
		for (String id : ids) {
			try {
				max = Math.max(max, Long.parseLong(id));
			} catch (NumberFormatException e) {
				// ids that aren't numbers don't take part
			}
		}
		return String.valueOf(max + 1);
	}

	// ---- SMS gateway ----

	/** Sends a new 6-digit code to mobile and returns the session_id it is checked against. */
	String sendCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1_000_000));
		String sessionId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		sessions.put(sessionId, new String[] {mobile, code});
		lastSms.put(mobile, code);
		// The code is printed to standard output, not sent; a real SMS gateway delivers it as a
		// text message to the phone.
		System.out.println("SMS to " + mobile + ": " + code);
		return sessionId;
	}

	/** True when code is the one sent to mobile under sessionId. */
	boolean codeMatches(String sessionId, String mobile, String code) {
		String[] s = sessions.get(sessionId);
		return s != null && s[0].equals(mobile) && s[1].equals(code);
	}

	/** A code is spent once it has done its work. */
	void spendCode(String sessionId) {
		sessions.remove(sessionId);
	}

	String lastSms(String mobile) {
		return lastSms.get(mobile);
	}

	String token(String userId) {
		return userId + ":" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	// ---- numbers ----

	/** Great-circle distance in metres between two points given in degrees. */
	static long metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a))));
	}

	/** The number in s, or null when s is empty or no number. */
	static BigDecimal number(String s) {
		try {
			return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
