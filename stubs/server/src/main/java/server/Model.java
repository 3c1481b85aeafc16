// Stand-in for the app's own REST server, which can't be had (not the real server): the rows it
// keeps in memory, and the catalogs that no endpoint creates (songs, stickers, sections,
// challenges, articles, gift items, credit packs), loaded at start from seed.json with plain
// generated placeholder media (one solid colour per image, one sine tone per song).
package server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Model {
    static final class User {
        int id;
        String name, username, photo, bio, email, phone, location, redemptionMode, redemptionAddress, referrer;
        Double latitude, longitude;
        boolean verified, business;
        int balance;
        final Map<String, String> links = new LinkedHashMap<>();
        /** Sign-in identities from token logins, e.g. "google:<token>". */
        final Set<String> identities = new HashSet<>();
        final Set<Integer> following = new LinkedHashSet<>(), followers = new LinkedHashSet<>(), blocking = new HashSet<>();
        /** Gifts received: item id -> count not yet redeemed. */
        final Map<Integer, Integer> gifts = new LinkedHashMap<>();
        final long createdAt = System.currentTimeMillis();
    }

    static final class Clip {
        int id, user, duration, views;
        Integer song;
        String video, screenshot, preview, description, language, ctaLabel, ctaLink, location;
        Double latitude, longitude;
        boolean isPrivate, comments = true, duet = true, approved = true;
        List<String> hashtags = List.of();
        final Set<Integer> likes = new LinkedHashSet<>(), saves = new LinkedHashSet<>();
        final long createdAt = System.currentTimeMillis();
    }

    static final class Comment {
        int id, clip, user;
        String text;
        Integer sticker;
        final long createdAt = System.currentTimeMillis();
    }

    static final class Chat {
        int id, creator, other;
        long updatedAt = System.currentTimeMillis();
    }

    static final class Message {
        int id, chat, user;
        String body;
        Integer sticker;
        final long createdAt = System.currentTimeMillis();
    }

    static final class Notification {
        String id;
        int to, from;
        String type, text;
        Integer clip, comment, chat;
        boolean read;
        final long createdAt = System.currentTimeMillis();
    }

    static final class LiveStream {
        int id, user;
        boolean isPrivate, active = true;
        final long createdAt = System.currentTimeMillis();
        long updatedAt = createdAt;
    }

    static final class Redemption {
        int id, user, item, quantity;
        String value, mode, address, status = "pending";
        final long createdAt = System.currentTimeMillis();
    }

    static final class Otp {
        final String code;
        final long expires;

        Otp(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private int seq;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<Integer, Clip> clips = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Chat> chats = new LinkedHashMap<>();
    final Map<Integer, Message> messages = new LinkedHashMap<>();
    final Map<String, Notification> notifications = new LinkedHashMap<>();
    final Map<Integer, LiveStream> streams = new LinkedHashMap<>();
    final Map<Integer, Redemption> redemptions = new LinkedHashMap<>();
    /** Hashtag name -> id, given the first time a clip uses the tag. */
    final Map<String, Integer> hashtags = new LinkedHashMap<>();
    /** Web payments opened by wallet/recharge: key -> {user, credit, paid}. */
    final Map<String, int[]> payments = new HashMap<>();
    final Set<String> purchaseTokens = new HashSet<>();
    final List<Map<String, Object>> reports = new ArrayList<>(), verifications = new ArrayList<>();
    final Map<Integer, Map<String, Object>> devices = new LinkedHashMap<>();
    /** Seeded catalogs by table name; each row a JSON object. */
    final Map<String, List<Map<String, Object>>> seed;

    @SuppressWarnings("unchecked")
    Model(Server server) throws IOException {
        seed = new LinkedHashMap<>();
        try (InputStream in = Model.class.getResourceAsStream("/server/seed.json")) {
            Server.JSON.readValue(in, new TypeReference<Map<String, Object>>() { }).forEach((k, v) -> {
                if (!k.startsWith("_")) seed.put(k, (List<Map<String, Object>>) v);
            });
        }
        for (Map.Entry<String, List<Map<String, Object>>> table : seed.entrySet()) {
            for (Map<String, Object> row : table.getValue()) {
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    if (!(e.getValue() instanceof String)) continue;
                    String v = (String) e.getValue();
                    if (v.startsWith("@png:")) {
                        e.setValue("files/" + server.store(png(Integer.parseInt(v.substring(5), 16)), "a.png"));
                    } else if (v.startsWith("@wav:")) {
                        int seconds = ((Number) row.getOrDefault("duration", 15)).intValue();
                        e.setValue("files/" + server.store(wav(Integer.parseInt(v.substring(5)), seconds), "a.wav"));
                    }
                }
            }
        }
    }

    int next() {
        return ++seq;
    }

    List<Map<String, Object>> table(String name) {
        return seed.getOrDefault(name, List.of());
    }

    Map<String, Object> row(String table, Object id) {
        if (id == null) return null;
        for (Map<String, Object> r : table(table)) if (String.valueOf(r.get("id")).equals(String.valueOf(id))) return r;
        return null;
    }

    /** A 64x64 PNG of one solid colour (RGB). */
    static byte[] png(int rgb) throws IOException {
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16 & 255);
                    z.write(rgb >> 8 & 255);
                    z.write(rgb & 255);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A mono 16-bit 8 kHz WAV of a sine tone. */
    static byte[] wav(int hz, int seconds) {
        int rate = 8000, samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return b.array();
    }
}
