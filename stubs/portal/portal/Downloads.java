// Part of the stand-in for the app's back-end (the portal server).
package portal;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The files the server serves, made at request time: pictures drawn with java.awt, the H5 and skin
 * zip packages, an update package, a PDF and plain link pages.
 */
final class Downloads {

    /** The skin's backgrounds and their colours, each unlike the app's own. */
    private static final String[][] SKIN = {
            {"minePageOneImage.png", "#D8F0D2"},
            {"mine_login_firstCell_background.png", "#F6DCE8"},
            {"minePageTwoImage.png", "#E4DCF6"},
            {"mine_myAsset_image.png", "#DDF3EF"},
            {"minePageThreeImage.png", "#FBF0C8"}
    };

    private Downloads() {
    }

    /** A picture showing its name: banners are wide, start-up and guide pictures tall. */
    static byte[] picture(String name) {
        int width = 240;
        int height = 240;
        if (name.startsWith("banner")) {
            width = 750;
            height = 300;
        } else if (name.startsWith("guide") || name.startsWith("start")) {
            width = 360;
            height = 640;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(width, height) / 8));
        FontMetrics metrics = g.getFontMetrics();
        g.drawString(name, (width - metrics.stringWidth(name)) / 2, (height + metrics.getAscent()) / 2);
        g.dispose();
        return png(image);
    }

    /** A small picture of one colour. */
    private static byte[] solid(Color color) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        return png(image);
    }

    /** The image code drawn with some noise, as standard base64 of a PNG. */
    static String imageCode(String code) {
        Random random = new Random();
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 240, 235));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            double angle = (random.nextInt(31) - 15) * Math.PI / 180;
            int x = 8 + i * 22;
            int y = 30;
            g.rotate(angle, x + 8, y - 10);
            g.drawString(String.valueOf(code.charAt(i)), x, y);
            g.rotate(-angle, x + 8, y - 10);
        }
        g.dispose();
        return Base64.getEncoder().encodeToString(png(image));
    }

    /**
     * A package "name.zip" holding name/index.html; the skin package holds instead, at its root,
     * the me tab's backgrounds under the names the app looks up, each a plain colour.
     */
    static byte[] zip(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            if (name.equals("skin")) {
                for (String[] background : SKIN) {
                    zip.putNextEntry(new ZipEntry(background[0]));
                    zip.write(solid(Color.decode(background[1])));
                    zip.closeEntry();
                }
            } else {
                zip.putNextEntry(new ZipEntry(name + "/index.html"));
                zip.write(page(name));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A plain HTML page titled with its name. */
    static byte[] page(String name) {
        return ("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>" + name + "</title>\n</head>\n<body>\n<h3>" + name + "</h3>\n</body>\n</html>\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** The update package: not an Android package, so the app deletes it after the download. */
    static byte[] updatePackage(String name) {
        return ("update package " + name + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** A two-page PDF with one line of text per page and a correct cross-reference table. */
    static byte[] pdf(String name) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 5 0 R] /Count 2 >>",
                pageObject(4),
                stream("BT /F1 24 Tf 72 760 Td (" + name + " - page 1) Tj ET"),
                pageObject(6),
                stream("BT /F1 24 Tf 72 760 Td (" + name + " - page 2) Tj ET"),
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\n")
                .append("startxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pageObject(int contents) {
        return "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 7 0 R >> >> /Contents "
                + contents + " 0 R >>";
    }

    private static String stream(String content) {
        return "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream";
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
