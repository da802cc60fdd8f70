/*
 * Scans a QR code with the back camera. onCreate limits the reader to QR codes and checks the
 * camera permission and hardware. Once the camera provider is ready, it binds a preview and an
 * ImageAnalysis to this activity's lifecycle. Frames are analyzed on one background thread, and a
 * decoded text is posted to the UI thread. There onScanned returns the first text as the
 * RESULT_SCAN extra with RESULT_OK and finishes. The close button returns RESULT_CANCELED; without
 * permission or a camera, only the failure message is shown.
 */
package com.milania.afaapp.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.hjq.permissions.XXPermissions;
import com.milania.afaapp.R;
import com.milania.afaapp.databinding.ActivityScanBinding;
import com.milania.base.Log;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 掃描 QRCode: 相機畫面交給 ImageAnalysis 分析, 第一個解出的內容以 RESULT_SCAN 回傳
 */
public final class ScanActivity extends AppCompatActivity implements ImageAnalysis.Analyzer
{
	private ActivityScanBinding binding;
	private ExecutorService cameraExecutor;
	/**
	 * One reader serves every frame; analyze resets it after each attempt so nothing from one
	 * frame carries into the next.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Set on the UI thread by the first decoded text. Frames decoded before finish takes effect
	 * still post onScanned, and this flag makes those calls return early.
	 */
	private boolean found = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = ActivityScanBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Map<DecodeHintType, Object> hints = Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		reader.setHints(hints);

		binding.ivClose.setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});

		// 沒有相機或未取得授權時只顯示訊息, 等使用者關閉
		if ( !XXPermissions.isGranted(this, Manifest.permission.CAMERA)
			|| !getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) )
		{
			onCameraFailure();
			return;
		}
		// Created only when the camera is usable, which is why onDestroy checks it for null.
		cameraExecutor = Executors.newSingleThreadExecutor();
		final ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
		future.addListener(() -> {
			try
			{
				ProcessCameraProvider provider = future.get();
				Preview preview = new Preview.Builder().build();
				preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
				// KEEP_ONLY_LATEST drops frames that arrive while analyze is still busy, so a slow
				// decode never builds a queue.
				ImageAnalysis analysis = new ImageAnalysis.Builder()
					.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
					.build();
				analysis.setAnalyzer(cameraExecutor, this);
				// Unbinding first clears any earlier use cases before binding to this lifecycle,
				// so the camera stops when the activity is destroyed.
				provider.unbindAll();
				provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
			}
			catch (Exception e)
			{
				Log.e("ScanActivity", e);
				onCameraFailure();
			}
		}, ContextCompat.getMainExecutor(this));
	}

	private void onCameraFailure()
	{
		binding.tvTitle.setText(R.string.msg_camera_fail);
		Toast.makeText(this, R.string.msg_camera_fail, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 由相機的分析執行緒呼叫: 以第一個平面 (亮度) 解碼 QRCode
	 */
	@Override
	public void analyze(ImageProxy image)
	{
		try
		{
			ImageProxy.PlaneProxy plane = image.getPlanes()[0];
			ByteBuffer buffer = plane.getBuffer();
			// The copy keeps rowStride bytes per row. The source is told its width is rowStride
			// and crops to the image width, so with width 640 and rowStride 704, the 64 padding
			// bytes at each row end are skipped.
			byte[] data = new byte[buffer.remaining()];
			buffer.get(data);
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, plane.getRowStride(),
				image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
			final String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
			// Decoding runs on the analysis thread, but setResult and finish must run on the UI
			// thread.
			runOnUiThread(() -> onScanned(text));
		}
		catch (ReaderException e)
		{
			// 這張畫面沒有 QRCode, 等下一張
		}
		finally
		{
			// Runs on every path; an ImageProxy left unclosed stops ImageAnalysis from delivering
			// further frames.
			reader.reset();
			image.close();
		}
	}

	private void onScanned(String text)
	{
		if ( found ) return;
		found = true;
		setResult(RESULT_OK, new Intent().putExtra("RESULT_SCAN", text));
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if ( cameraExecutor != null ) cameraExecutor.shutdown();
	}
}
