package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The QR image service: GET /v1/create-qr-code?size=WxH&data=... answers a PNG of data's QR code. */
final class QrImageApi implements Api {

    @Override
    public Reply handle(Call call) {
        if (!call.is("GET", "/v1/create-qr-code")) return null;
        String data = call.query.get("data");
        if (data == null || data.isEmpty()) return Reply.of(400, "data is required");
        String size = call.query.containsKey("size") ? call.query.get("size") : "150x150";
        return png(data, Integer.parseInt(size.split("x")[0]), Integer.parseInt(size.split("x")[1]));
    }

    /** A PNG of data's QR code, width by height pixels. */
    static Reply png(String data, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Reply(200, "image/png", png.toByteArray());
        } catch (WriterException | IOException e) {
            return Reply.of(400, e.toString());
        }
    }
}
