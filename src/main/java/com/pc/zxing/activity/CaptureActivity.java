/*
 * Runs a barcode scan. Once the surface exists and the activity is resumed, the back camera sends
 * frames to onPreviewFrame, which turns each one upright and asks ZXing for a code. The first code
 * found stops the camera. It goes back to the caller with result code 3 when the screen was
 * started for a result, and otherwise opens ResultCActivity with the text. openCamera and
 * closeCamera check camera first, so the surface and lifecycle callbacks can call them in either
 * order.
 */
package com.pc.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mitetec.pcchtml.R;
import com.ralvevo.activity.ResultCActivity;

/**
 * 扫一扫：相机预览的每一帧都交给ZXing识别。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private SurfaceHolder holder;
	/**
	 * True from surfaceCreated to surfaceDestroyed; onResume opens the camera only when there is a
	 * surface for the preview.
	 */
	private boolean hasSurface;
	private Camera camera;
	private Camera.Size size;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		// Releasing the camera when leaving the foreground lets other apps open it.
		closeCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void openCamera() {
		// Already open, e.g. when onResume and surfaceCreated both fire.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90);// 竖屏
			camera.setPreviewDisplay(holder);
			size = camera.getParameters().getPreviewSize();
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// 没有后置相机，或相机被占用
			Toast.makeText(this, R.string.camera_error, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera c) {
		// Only the first w*h bytes, the luminance plane of the preview frame, are copied.
		int w = size.width, h = size.height;
		// 帧是横向的，转正后再识别竖屏里看到的条码
		byte[] rotated = new byte[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Rotates 90° clockwise: pixel (x, y) goes to row x, column h-1-y of an h-wide
				// image, e.g. with w=640, h=480 the top-left pixel lands at index 479, the
				// top-right corner.
				rotated[x * h + h - 1 - y] = data[y * w + x];
			}
		}
		Result result;
		try {
			// The turned image is h wide and w tall, hence the swapped sizes.
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(rotated, h, w, 0, 0, h, w, false))));
		} catch (ReaderException e) {
			return;// 这一帧没有条码，等下一帧
		} finally {
			// Runs on both paths, the early return included, so no reader state carries over to
			// the next frame.
			reader.reset();
		}
		// Clearing the preview callback first stops any further frame from reaching here after a
		// hit.
		closeCamera();
		// getCallingActivity is non-null only when the screen was started with
		// startActivityForResult.
		if (getCallingActivity() != null) {
			Intent intent = new Intent();
			intent.putExtra("scan_result", result.getText());
			intent.putExtra("formatType", result.getBarcodeFormat().name());
			setResult(3, intent);
		} else {
			Intent intent = new Intent(this, ResultCActivity.class);
			intent.putExtra("mode", 0);
			intent.putExtra("show_text", result.getText());
			startActivity(intent);
		}
		finish();
	}
}
