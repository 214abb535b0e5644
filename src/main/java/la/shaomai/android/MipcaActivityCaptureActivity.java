/*
 * Scans QR codes either live from the camera or from an image picked in the gallery, and turns the
 * decoded text into navigation. The camera path opens CameraManager once a preview surface exists
 * and hands decoding to CaptureActivityHandler. handleDecodeResult is the entry point that takes a
 * decoded Result. The gallery path gets a file path in onActivityResult, decodes it on a worker
 * thread with decodeQRCode, and posts the outcome to CaptureHandler on the main thread. Both paths
 * end in handleDecodeText, which picks the next screen from the JSON "shaomaiType" field.
 */
package la.shaomai.android;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.decoding.RGBLuminanceSource;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.activity.my.ewm.MyElseEwmActivity;
import la.shaomai.android.activity.my.ewm.MyEwmAddFriendActivity;
import la.shaomai.android.activity.my.myshop.indent.My_ShipmentsActivity;
import la.shaomai.android.base.MyBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans QR codes with the camera or from an image picked from the gallery.
 */
public class MipcaActivityCaptureActivity extends MyBaseActivity implements
	SurfaceHolder.Callback ,View.OnClickListener{

	/**
	 * Points at the most recently created instance.
	 */
	public static MipcaActivityCaptureActivity instance;	
    private TextView backButton;
    private TextView albumButton;
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Tells whether the preview surface exists, which decides if onResume can open the camera at
	 * once or must wait for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;


	private TextView scanHint;
	/**
	 * Scan frame size in pixels, converted in onCreate from 200 by 250 dp.
	 */
	public static int frameWidth;
	public static int frameHeight;
	ProgressDialog dialog;
	String photoPath;
	/**
	 * Bitmap from the last gallery decode. The worker thread writes it before sending the result
	 * message, and CaptureHandler reads it.
	 */
	Bitmap scanBitmap;
	/**
	 * Set from the "fromHomePage" extra. It decides whether a type-2 code opens a screen here or
	 * is returned to the caller.
	 */
	private boolean fromHomePage;
	

	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		instance=this;
		fromHomePage=getIntent().getBooleanExtra("fromHomePage", false);
		setContentView(R.layout.activity_capture);

		frameWidth =DpToPxUtils.dipTopx(this, 200);
		frameHeight = DpToPxUtils.dipTopx(this, 250);
		
		// The CameraManager.get() calls in onResume, onPause and initCamera depend on this init
		// having run first.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		scanHint=(TextView) findViewById(R.id.mipcatab_2_tv);
		albumButton=(TextView) findViewById(R.id.tv_getQRcodeImage);
		backButton=(TextView) findViewById(R.id.rl_scanner_button);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		// The album button starts hidden, though its click listener stays registered.
		albumButton.setVisibility(View.GONE);
		albumButton.setOnClickListener(this);

		scanHint.setText("扫一扫");
		
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);// 预览窗口
		SurfaceHolder surfaceHolder = surfaceView.getHolder();// 对预览窗口进行管理
		// If the surface survived, the camera opens now. Otherwise this activity becomes the
		// holder callback and surfaceCreated opens it.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		// Beeping is allowed only in normal ringer mode. Silent or vibrate mode leaves playBeep
		// false, so initBeepSound creates no player.
		playBeep = true;// 播放声音
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;// 震动

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the decode handler and closes the camera on every pause. The handler is nulled so
		// initCamera builds a fresh one on resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Opens the camera on holder. If opening throws an IOException or RuntimeException, the method
	 * returns without creating a handler, so live decoding does not start and no message is shown.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag makes the camera open only once per surface, even when onResume has already
		// registered this callback.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * Live-scan entry point: records activity on the inactivity timer, beeps and vibrates, then
	 * routes the text like a gallery result. The gallery path calls handleDecodeText directly, so
	 * it gives no beep or vibration.
	 */
	public void handleDecodeResult(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		handleDecodeText(resultString, barcode);
	}

	/**
	 * Empty text shows a failure toast. Text containing "shaomaiType" is parsed as JSON: type 1
	 * opens the add-friend screen, type 2 handles a shop or order code, and type 3 opens the shop
	 * detail page. If parsing fails, the type stays -1 and nothing happens, as with any other
	 * number. Text without that key opens the generic result screen with the raw text.
	 */
	private void handleDecodeText(String resultString, Bitmap barcode) {
		if (TextUtils.isEmpty(resultString)) {
			Toast.makeText(MipcaActivityCaptureActivity.this, "扫描失败！",
					Toast.LENGTH_SHORT).show();
		} else {

			if (resultString.contains("shaomaiType")) {
				JSONObject obj = null;
				int shaomaiType = -1;
				Intent intent = new Intent();
				try {
					obj = new JSONObject(resultString);
					shaomaiType = obj.getInt("shaomaiType");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				switch (shaomaiType) {
				case 1:// 个人二维码，跳转到加好友页面
					intent.setClass(MipcaActivityCaptureActivity.this,
							MyEwmAddFriendActivity.class);
					intent.putExtra("resultString", resultString);
					startActivity(intent);
					break;
				case 2:// 正品店二维码
					Intent intent2 = new Intent();
					String quanhao = "";
					long indentid = 0;
					long shopid = 0;
					// If card, orderid or shopid is missing, the values read so far are kept and
					// the rest stay at "" and 0. shopid is read with getInt but stored in a long,
					// so it travels as a long extra.
					try {
						quanhao = obj.getString("card");
						indentid = obj.getLong("orderid");
						shopid = obj.getInt("shopid");
						intent2.putExtra("QUANHAO", quanhao);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent2.putExtra("indentid", indentid);
					intent2.putExtra("shopid", shopid);
					// From the home page, an orderid of 0 marks a non-order code. It opens the
					// generic screen through intent with the raw text, so a scan with "orderid":0
					// lands on MyElseEwmActivity. Any other orderid opens the shipments screen.
					// When the scanner was not opened from the home page, the extras go back to
					// the caller with result code 101 and the scanner closes.
					if (fromHomePage) {
						if (0==indentid) {//非订单二维码
							intent.setClass(MipcaActivityCaptureActivity.this,
									MyElseEwmActivity.class);
							intent.putExtra("resultString", resultString);
							startActivity(intent);
						}else {
							intent2.putExtra("fromHomePage", fromHomePage);
							intent2.setClass(MipcaActivityCaptureActivity.this, My_ShipmentsActivity.class);
							startActivity(intent2);
						}
					}else {
						setResult(101,intent2);
						finish();
					}
					break;
				case 3:
					Intent intentGoShop = new Intent(this, ShopDetailActivity.class);
					Bundle extras = new Bundle();
					// businessId is always -1 here. "id" and "shopname" are read in separate try
					// blocks, so a missing key drops only its own extra.
					extras.putInt("businessId", -1);
					try {
						extras.putInt("id", obj.getInt("shopid"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						extras.putString("shopname", obj.getString("shopname"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					intentGoShop.putExtras(extras);
					startActivity(intentGoShop);
					break;
				}

			} else {
				Intent intent = new Intent(
						MipcaActivityCaptureActivity.this,
						MyElseEwmActivity.class);
				intent.putExtra("resultString", resultString);
				startActivity(intent);
			}
		}
	}

	/**
	 * Creates the beep player once, and only when beeping is allowed. If loading fails, the player
	 * is released and set to null, so playBeepSoundAndVibrate plays nothing. The raw resource
	 * descriptor is closed on both paths.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				try {
					file.close();
				} catch (IOException closeError) {
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private static final long VIBRATE_DURATION = 200L;

	/**
	 * Vibrates for 200 ms whenever vibrate is set, which onResume always does, even when the beep
	 * is off.
	 */
	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Returns null for an empty path or when no readable QR code is found. The file is read twice:
	 * first only for its bounds, then downsampled to a height near 200 px. A 1000 px tall image
	 * gives 1000/200 = 5, which the decoder may round to a power of two. A 150 px image gives 0,
	 * which is raised to 1 for full size.
	 */
	public Result decodeQRCode(String imagePath) {
		if (TextUtils.isEmpty(imagePath)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8");

		// 解码的参数
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 获取新的大小
		scanBitmap = BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;

		int sampleSize = (int) (options.outHeight / (float) 200);
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		scanBitmap = BitmapFactory.decodeFile(imagePath, options);

		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			return reader.decode(binaryBitmap, hints);

		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Created with the activity on the main thread, so messages from DecodeRunnable are handled
	 * there.
	 */
	Handler mHandler =new CaptureHandler(this);
	/**
	 * Message what 1 carries a Result in obj, and what 2 means nothing was decoded. Both first
	 * dismiss the progress dialog that onActivityResult showed before starting the worker.
	 */
	public static class CaptureHandler extends Handler{
		 /**
		  * The reference is weak so a queued message does not keep the activity alive; once the
		  * activity is collected, messages are dropped.
		  */
		 private WeakReference<MipcaActivityCaptureActivity> captureActivityWeakReference;
		 public CaptureHandler(MipcaActivityCaptureActivity activity) {
                captureActivityWeakReference=new WeakReference<MipcaActivityCaptureActivity>(activity);
         }
		 @Override
		public void handleMessage(Message msg) {
			 MipcaActivityCaptureActivity activity= captureActivityWeakReference.get();
			 if (activity!=null) {
			switch (msg.what) {
			case 1:
				activity.dialog.dismiss();

				Result rawResult = (Result) msg.obj;
				if (rawResult != null) {
					activity.handleDecodeText(rawResult.getText(), activity.scanBitmap);
				} else {
					Toast.makeText(activity, "扫描失败！",Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				activity.dialog.dismiss();
				Toast.makeText(activity, "扫描失败！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	}

	/**
	 * Runs decodeQRCode off the main thread and reports through mHandler. The message is sent only
	 * after decoding finishes, so scanBitmap is already set when the handler reads it.
	 */
	private class DecodeRunnable implements Runnable {
		MipcaActivityCaptureActivity mipcaActivityCaptureActivity;

		public  DecodeRunnable(MipcaActivityCaptureActivity activity){
			mipcaActivityCaptureActivity=activity;
		}

		@Override
		public void run() {
			Message msg = mipcaActivityCaptureActivity.mHandler.obtainMessage();
			Result result = decodeQRCode(photoPath);
			if (result == null) {
				msg.what = 2;
				mipcaActivityCaptureActivity.mHandler.sendMessage(msg);
			} else {
				msg.what = 1;
				msg.obj = result;
				mipcaActivityCaptureActivity.mHandler.sendMessage(msg);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK from request 100, the gallery chooser, is handled. If the cursor is
		// empty, photoPath keeps its earlier value, possibly null. decodeQRCode then returns null
		// and the handler shows the failure toast.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 100:// 打开图库
			ContentResolver resolver = getContentResolver();
			Uri originalUri = data.getData(); // 获得图片的uri
			Cursor cursor = resolver.query(originalUri, null, null, null, null);
			if (cursor.moveToFirst()) {
				photoPath = cursor.getString(cursor.getColumnIndex("_data"));
			}
			cursor.close();

			// The dialog cannot be cancelled, so it stays up until CaptureHandler dismisses it on
			// either outcome.
			dialog = new ProgressDialog(MipcaActivityCaptureActivity.this);
			dialog.setMessage("正在加载...");
			dialog.setCancelable(false);
			dialog.show();

			new Thread(new  DecodeRunnable(this)).start();
			break;


		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button only closes the scanner.
		case R.id.rl_scanner_button:
			finish();
			break;
		case R.id.tv_getQRcodeImage:
			// Opens an image chooser; the pick comes back to onActivityResult with request code
			// 100.
			Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
			innerIntent.setType("image/*");
			Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图像");
			startActivityForResult(wrapperIntent, 100);
			break;
		default:
			break;
		}	
	}

}
