/*
 * Stand-in for the camera device, which these machines lack. It makes CameraX-style frames
 * (an ImageProxy in YUV_420_888 whose first plane holds the luminance) of a picture of a QR code
 * that zxing draws from the given text, or of an empty scene, and hands each to an analyzer on
 * the camera's own thread, as CameraX does.
 */
package stub;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FakeCamera {
    private static final int WIDTH = 640, HEIGHT = 480, ROW_STRIDE = 704;
    private static final ExecutorService cameraThread = Executors.newSingleThreadExecutor();

    /** Shows the analyzer one frame of the QR code of text (none when text is null); true once it closed the frame. */
    public static boolean frame(ImageAnalysis.Analyzer analyzer, String text) throws Exception {
        Frame frame = new Frame(text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360));
        cameraThread.submit(() -> analyzer.analyze(frame)).get();
        return frame.closed;
    }

    private static final class Frame implements ImageProxy {
        private final PlaneProxy[] planes;
        private Rect crop = new Rect(0, 0, WIDTH, HEIGHT);
        volatile boolean closed;

        Frame(BitMatrix code) {
            byte[] luma = new byte[ROW_STRIDE * HEIGHT];
            for (int y = 0; y < HEIGHT; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    int cx = x - (WIDTH - 360) / 2, cy = y - (HEIGHT - 360) / 2;
                    boolean dark = code != null && cx >= 0 && cy >= 0 && cx < 360 && cy < 360 && code.get(cx, cy);
                    luma[y * ROW_STRIDE + x] = (byte) (dark ? 24 : 220 + (x * y) % 16);
                }
            }
            byte[] chroma = new byte[ROW_STRIDE / 2 * HEIGHT / 2];
            Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[]{plane(luma, ROW_STRIDE), plane(chroma, ROW_STRIDE / 2), plane(chroma.clone(), ROW_STRIDE / 2)};
        }

        private static PlaneProxy plane(byte[] bytes, int rowStride) {
            return new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(bytes);
                }
            };
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getHeight() {
            return HEIGHT;
        }

        @Override
        public int getWidth() {
            return WIDTH;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return null;
        }

        @Override
        public Image getImage() {
            return null;
        }
    }
}
