/*
 * Stand-in for the app's training server (not part of the app): the files whose URLs it hands out, made at
 * request time so that no binary file has to live in the repository — pictures (PNG/JPEG/GIF via javax.imageio),
 * reference face pictures, a minimal MP4 container, the update APK (a zip) and small HTML pages.
 */
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** 生成的文件内容。 */
final class Media {
    private Media() {
    }

    static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    /** 按文件名生成的示意图片（底色与圆形色块由名字决定）。 */
    static byte[] picture(String name) throws IOException {
        Random r = new Random(name.hashCode());
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(r.nextInt(0x1000000)));
        g.fillRect(0, 0, 160, 120);
        g.setColor(new Color(r.nextInt(0x1000000)));
        g.fillOval(40, 20, 80, 80);
        g.dispose();
        return encode(img, name);
    }

    /** 学员的参考人脸照（studentPic）：4x4 块明暗随机的背景上画一张脸，由 seed 决定，各学员之间差别明显。 */
    static byte[] face(int seed) throws IOException {
        Random r = new Random(seed * 7919L);
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                int v = r.nextInt(256);
                g.setColor(new Color(v, v, v));
                g.fillRect(x * 30, y * 40, 30, 40);
            }
        }
        int skin = 120 + r.nextInt(120);
        int dx = r.nextInt(30) - 15;
        g.setColor(new Color(skin, Math.max(0, skin - 30), Math.max(0, skin - 50)));
        g.fillOval(35 + dx, 45, 50, 70);
        g.setColor(Color.BLACK);
        g.fillOval(46 + dx, 66, 8, 6);
        g.fillOval(66 + dx, 66, 8, 6);
        g.fillRect(52 + dx, 98, 16, 4);
        g.dispose();
        return encode(img, "face.png");
    }

    private static byte[] encode(BufferedImage img, String name) throws IOException {
        String fmt = name.toLowerCase().endsWith(".gif") ? "gif" : name.toLowerCase().matches(".*\\.jpe?g") ? "jpg" : "png";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, fmt, out);
        return out.toByteArray();
    }

    /** 最小的合法 MP4：ftyp 与只含 mvhd 的 moov（时长 0，无轨道）。 */
    static byte[] mp4() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(buf);
        d.writeInt(24);
        d.writeBytes("ftypisom");
        d.writeInt(0x200);
        d.writeBytes("isommp41");
        d.writeInt(116);
        d.writeBytes("moov");
        d.writeInt(108);
        d.writeBytes("mvhd");
        d.writeInt(0);          // version, flags
        d.writeInt(0);          // creation time
        d.writeInt(0);          // modification time
        d.writeInt(1000);       // timescale
        d.writeInt(0);          // duration
        d.writeInt(0x10000);    // rate 1.0
        d.writeShort(0x100);    // volume 1.0
        d.write(new byte[10]);  // reserved
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        for (int m : matrix) d.writeInt(m);
        d.write(new byte[24]);  // pre_defined
        d.writeInt(1);          // next track id
        return buf.toByteArray();
    }

    /** 升级包：一个 zip，内含说明版本号的清单和一段填充内容（未签名，不是本 App 的签名）。 */
    static byte[] apk(int sequenceNumber, String versionName) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nCreated-By: stand-in training server\nVersion-Code: " + sequenceNumber
                    + "\nVersion-Name: " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            // 真实的安装包远大于 App 的“文件过小”界限（107008 字节）：放一段不可压缩的内容
            byte[] body = new byte[256 * 1024];
            new Random(sequenceNumber).nextBytes(body);
            // The zip holds no AndroidManifest.xml, so Android's package installer cannot install
            // it, unlike a real APK, which must contain one.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(body);
            zip.closeEntry();
        }
        return buf.toByteArray();
    }

    static byte[] html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }
}
