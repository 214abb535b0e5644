/*
 * Loads an image from the Intent's "data" URI, from a gallery pick or from a camera capture; lets
 * the user turn it by 90 degrees; and crops the band inside the clip frame. Decoding first samples
 * the image down, then scales it to the screen width. On confirm, the window's drawing is cut to
 * the frame band and scaled to the "maxwidth"/"maxhight" extras. The result goes into the static
 * croppedBitmap with result code 101, and the activity finishes. The static sourceType and
 * ClipImageBorderView.proportion are set from Intent extras in onCreate.
 */
package la.shaomai.android;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import la.shaomai.android.Utils.FormatBitMap;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.view.ClipImageBorderView;
import la.shaomai.android.view.ClipImageLayout;

public class ClipImageActivity extends MyBaseActivity implements View.OnClickListener{

	/**
	 * startPicker reads this: 0 opens the gallery, 1 opens the camera, and any other value does
	 * nothing.
	 */
	public static int sourceType = 1;
	private ClipImageLayout clipLayout;
	public Bitmap sourceBitmap;
	private Button confirmButton;
	private Button pickButton;
	public static FormatBitMap formatter = FormatBitMap.getInstance();
	/**
	 * The crop result is passed back through this static field rather than the result Intent; the
	 * caller reads it after receiving code 101.
	 */
	public static Bitmap croppedBitmap;	
	private int maxWidth, maxHeight;

	RelativeLayout rotateLeftLayout;
	RelativeLayout rotateRightLayout;

	/******************************* Variable Definition ************************************/
	int requestPick = 100;
	int requestCapture = 200;
	int rotationAngle = 0;
	Uri photoUri;
	Matrix rotateMatrix = new Matrix();
	Matrix scaleMatrix = new Matrix();
	int touchMode = 0;
	PointF lastTouch = new PointF();
	PointF startTouch = new PointF();
	float scale = 1f;

	/********************************* Function Definition *********************************/
	public Bitmap cropVisibleArea() {
		
		// The crop is taken from the whole window's drawing cache, so it holds whatever is drawn
		// on screen over the image as well.
		View decorView = getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		int width = clipLayout.getWidth();
		Bitmap bmp = decorView.getDrawingCache();
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		// For example, with a layout 1080 wide and 1500 tall and proportion 1.5, the band is 720
		// high and top = (1500-720)/2 + a 60px status bar = 450. The crop starts at x=0 and spans
		// the layout's width.
		int top = (int) ((clipLayout.getHeight() - width /ClipImageBorderView.proportion) / 2)
				+ statusBarHeight;
		int height = (int) (width /ClipImageBorderView.proportion);
		return Bitmap.createBitmap(bmp, 0, top, width, height);
	}
    /**
     * 旋转原图
     * @param angle
     */
	Bitmap rotateBitmap(int angle)  {
		Matrix m = new Matrix();
		m.postScale(1f, 1f);  
		m.postRotate(angle); 
		// sourceBitmap is replaced each time, so rotations add up: 90 then -90 gives back the
		// original orientation.
		sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, 
				sourceBitmap.getWidth(),sourceBitmap.getHeight(),m,true); 
		return sourceBitmap;
	}
  
	public Bitmap scaleCroppedBitmap(int width, int height) {

		Bitmap src= cropVisibleArea();
		int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        Matrix m = new Matrix();
        // The two factors are independent, so the output always has exactly width x height pixels,
        // even if this stretches the crop.
        float sx = (float)width/srcWidth;
        float sy = (float)height/srcHeight;
        m.postScale(sx,sy); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(src,0,0,srcWidth,srcHeight,m,false);
		return resizeBmp;

	}

	/**
	 * 根据Uri从ContentProvider中读取图片的数据并压缩
	 * 
	 * @param cr
	 * @param uri
	 * @return
	 */
	public Bitmap decodeSampledBitmap(ContentResolver cr, Uri uri) {
		// 640 is the target width for sampling: a 3000px-wide image gives 3000/640 = 4, and the
		// decoder returns about 750px wide. Anything under 1280px wide gives a factor of 1 or
		// less, which is clamped to 1.
		float ratio = 640;
		Bitmap bitmap = null;
		try {
			InputStream input = cr.openInputStream(uri);
			BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
			onlyBoundsOptions.inJustDecodeBounds = true;
			try {
				// This first pass reads only the size; the stream is used up, so it is closed and
				// opened again for the real decode.
				BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
			} finally {
				input.close();
			}

			int originalWidth = onlyBoundsOptions.outWidth;
			onlyBoundsOptions.inJustDecodeBounds = false;
			int scalefactor = (int) (originalWidth / ratio);
			onlyBoundsOptions.inSampleSize = scalefactor >= 1 ? scalefactor : 1;

			onlyBoundsOptions.inJustDecodeBounds = false;
			onlyBoundsOptions.inInputShareable = true;
			onlyBoundsOptions.inPurgeable = true;
			onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;

			input = cr.openInputStream(uri);
			Bitmap sampled;
			try {
				sampled = BitmapFactory.decodeStream(input, null, 
						onlyBoundsOptions);
			} finally {
				input.close();
			}
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels; 
			// The height keeps the aspect ratio, e.g. 750x1000 sampled on a 1080px screen gives
			// 1080x1440.
			int height = width*sampled.getHeight()/sampled.getWidth();
			bitmap = Bitmap.createScaledBitmap(sampled, width, height, false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片解析失败", Toast.LENGTH_SHORT).show();
			startPicker();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return bitmap;
	}

	private void startPicker() {
		if (sourceType == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, requestPick);
		} else if (sourceType == 1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// An empty MediaStore row gives the camera a Uri to write into; onActivityResult later
			// decodes from photoUri.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, requestCapture);
		}
	}

	private Bitmap decodeUri(Uri uri) {	
		Bitmap bitmap = decodeSampledBitmap(getContentResolver(), uri);
		return bitmap;
	}
	
	void loadImage(Uri uri) {
		sourceBitmap = decodeUri(uri);
		if (sourceBitmap != null) {
			clipLayout.setImageBitmap(sourceBitmap);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// A pick with no data, or with an Intent whose string form is "Intent {  }", is ignored.
		if (requestCode == requestPick && data != null && !data.toString().equals("Intent {  }")) {
			Uri imageUri = data.getData();
			loadImage(imageUri);
		}
		// The result code is not checked; an image is loaded only if photoUri decodes to a bitmap.
		if (requestCode == requestCapture) { 
			if(photoUri != null) {
				if( decodeUri(photoUri) != null) {
					loadImage(photoUri);
				}
			}				
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.choose_pic:
				startPicker();
				break;
			case R.id.choose_rotate_right:
				if (sourceBitmap != null) {
					clipLayout.setImageBitmap(rotateBitmap(90));
				}
				break;
			case R.id.choose_rotate_left:
				if (sourceBitmap != null) {
					clipLayout.setImageBitmap(rotateBitmap(-90));
				}
				break;
			case R.id.choose_ok:
				this.setResult(101, new Intent());
				// The crop is taken before finish, while the window is still drawn, so the drawing
				// cache holds the current frame.
				croppedBitmap = scaleCroppedBitmap(maxWidth, maxHeight);//裁剪并加压后的图片
				this.finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_pic_layout_test);
		rotateLeftLayout = (RelativeLayout)findViewById(R.id.choose_rotate_left);
		rotateRightLayout = (RelativeLayout)findViewById(R.id.choose_rotate_right);
		rotateLeftLayout.setOnClickListener(this);
		rotateRightLayout.setOnClickListener(this);
		String path = getIntent().getStringExtra("data");
		maxWidth = getIntent().getIntExtra("maxwidth", 0 ); 
		maxHeight = getIntent().getIntExtra("maxhight", 0); 
		// Without the extra this sets 0 (gallery), replacing the field's starting value of 1.
		sourceType = getIntent().getIntExtra("type", 0);
		clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		// The proportion is set before layout, so the drawn frame and cropVisibleArea use the same
		// ratio.
		ClipImageBorderView.proportion = getIntent().getDoubleExtra("proportion", 0.0);
		// The "data" extra has to be present, because the URI is parsed straight from it.
		Uri uri = Uri.parse(path);
		loadImage(uri);		
		confirmButton = (Button) findViewById(R.id.choose_ok);
		confirmButton.setOnClickListener(this);
		pickButton = (Button) findViewById(R.id.choose_pic);
		pickButton.setOnClickListener(this);
	}
}
