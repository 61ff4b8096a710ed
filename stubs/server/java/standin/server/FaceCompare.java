/*
 * Stand-in for an outside service: face comparison (face_compare.do), answered inside the stand-in for the app's
 * training server. It is no face recogniser. Plain measure: both pictures are decoded with javax.imageio, scaled
 * (area averaging) to 16x16 grey; similarity = 100 - mean absolute grey difference * 100 / 255; the photo matches
 * when the similarity reaches the threshold the app sends (TimingParam.threshold; 90 when none is sent).
 */
package standin.server;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** 人脸比对替身：16x16 灰度平均绝对差。 */
final class FaceCompare {
    static final int DEFAULT_THRESHOLD = 90;

    private FaceCompare() {
    }

    /** 相似度 0..100；任一图片无法解码时返回 -1。 */
    static double similarity(byte[] photo, byte[] reference) {
        int[] a = grey16(photo);
        int[] b = grey16(reference);
        if (a == null || b == null) return -1;
        long sum = 0;
        for (int i = 0; i < a.length; i++) sum += Math.abs(a[i] - b[i]);
        return 100.0 - (sum / (double) a.length) * 100.0 / 255.0;
    }

    static boolean matches(double similarity, int threshold) {
        return similarity >= 0 && similarity >= (threshold > 0 && threshold <= 100 ? threshold : DEFAULT_THRESHOLD);
    }

    private static int[] grey16(byte[] data) {
        try {
            BufferedImage src = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) return null;
            BufferedImage grey = new BufferedImage(16, 16, BufferedImage.TYPE_BYTE_GRAY);
            Graphics2D g = grey.createGraphics();
            g.drawImage(src.getScaledInstance(16, 16, Image.SCALE_AREA_AVERAGING), 0, 0, null);
            g.dispose();
            int[] px = new int[256];
            grey.getRaster().getPixels(0, 0, 16, 16, px);
            return px;
        } catch (IOException e) {
            return null;
        }
    }
}
