/*
 * Lets the user rate a hotel on four star bars, write a comment and attach photos, then send the
 * review. onCreate looks up the views, sets their labels and the photo grid, reads the hotel id
 * from the launching intent and then attaches listeners. Each rating change relabels the text
 * beside its bar. Photos come back through onActivityResult from the camera, the gallery or a
 * viewer that removes them, and all are held in the PhotoAdapter. On submit, gotoSubmit checks the
 * ratings and comment length, turns each rating into a score string and each photo into Base64
 * JPEG text, and sends them with the user's token through HotelEvaluateRequest.
 */
package com.lanmetro.app.hotel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.hotel.info.HotelEvaluateInfo;
import com.lanmetro.app.repair.UploadPhotoDisplayActivity;
import com.lanmetro.app.repair.adapter.PhotoAdapter;
import com.lanmetro.app.repair.dialog.PhotoOptionDialog;
import com.lanmetro.netapi.hotel.HotelEvaluateRequest;
import com.lanmetro.util.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class HotelEvaluateActivity extends BaseActivity {

	private ImageView back;
	private TextView title;
	private Button submit;

	private TextView name;
	private EditText comment;
	private MyGridView repairPhotos;
	private PhotoOptionDialog dialog;
	private TextView editNotice;

	private TextView allEva;
	private RatingBar allEvaRating;
	private TextView evaText;

	private TextView toast;
	private RatingBar toastRating;
	private TextView toastText;

	private TextView environment;
	private RatingBar envirRating;
	private TextView enviroText;

	private TextView service;
	private RatingBar serviceRating;
	private TextView serviceText;

	private PhotoAdapter photoAdapter;
	private String id;

	/**
	 * Returns the score of the first range that matches, so a boundary goes to the lower score:
	 * 2.0 gives "2", 2.5 gives "3", and anything above 4 gives "5". A rating of 0 would give "1",
	 * but gotoSubmit rejects zero ratings before calling this.
	 */
	public String getScore(RatingBar rating) {
		if (rating.getRating() >= 0 && rating.getRating() <= 1) {
			return "1";
		} else if (rating.getRating() >= 1 && rating.getRating() <= 2) {
			return "2";
		} else if (rating.getRating() >= 2 && rating.getRating() <= 3) {
			return "3";
		} else if (rating.getRating() >= 3 && rating.getRating() <= 4) {
			return "4";
		} else {
			return "5";
		}
	}

	/**
	 * RatingBar 的监听器
	 */
	private RatingBar.OnRatingBarChangeListener ratingListener = new RatingBar.OnRatingBarChangeListener() {

		@Override
		public void onRatingChanged(RatingBar ratingbar, float rating,
				boolean fromUser) {
			// rating 是浮点型的
			switch (ratingbar.getId()) {
			// One listener serves all four bars, and the bar's id picks the label beside it. A bar
			// with any other id changes nothing.
			case R.id.ratingBar_1:
				setText(rating, evaText);
				break;
			case R.id.ratingBar_2:
				setText(rating, toastText);
				break;
			case R.id.ratingBar_3:
				setText(rating, enviroText);
				break;
			case R.id.ratingBar_4:
				setText(rating, serviceText);
				break;
			}

		}
	};

	/**
	 * Uses the same boundaries as getScore, so the label always matches the submitted score: 3.5
	 * shows better and is sent as "4", and 1.0 shows worse and is sent as "1". A rating outside
	 * these ranges leaves the text unchanged.
	 */
	private void setText(float rating, TextView text) {
		// rating range is [0,5]
		if (rating >= 0 && rating <= 1) {
			text.setText(R.string.worse);
		} else if (rating > 1 && rating <= 2) {
			text.setText(R.string.bad);
		} else if (rating > 2 && rating <= 3) {
			text.setText(R.string.good);
		} else if (rating > 3 && rating <= 4) {
			text.setText(R.string.better);
		} else if (rating > 4 && rating <= 5) {
			text.setText(R.string.best);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_evaluate);
		// The views must be looked up first, because initAllView and setClickListener dereference
		// these fields and would throw on null.
		findAllView();
		initAllView();
		setData();
		setClickListener();
	}

	/**
	 * 设置监听器
	 */
	private void setClickListener() {
		back.setOnClickListener(listener);
		submit.setOnClickListener(listener);
		allEvaRating.setOnRatingBarChangeListener(ratingListener);
		toastRating.setOnRatingBarChangeListener(ratingListener);
		envirRating.setOnRatingBarChangeListener(ratingListener);
		serviceRating.setOnRatingBarChangeListener(ratingListener);
	}

	/**
	 * 数据初始化
	 */
	private void setData() {
		// Without a "hotelId" extra, id stays null and is submitted that way as hotel_id.
		id = this.getIntent().getStringExtra("hotelId");

	}

	/**
	 * 为控件在布局文件中查找对应的id
	 */
	private void findAllView() {
		name = (TextView) this.findViewById(R.id.hotelName);
		comment = (EditText) this.findViewById(R.id.context);
		editNotice = (TextView) this.findViewById(R.id.editNotice);
		repairPhotos = (MyGridView) this.findViewById(R.id.add_photo);
		title = (TextView) this.findViewById(R.id.title);

		allEva = (TextView) this.findViewById(R.id.title_1);
		allEvaRating = (RatingBar) this.findViewById(R.id.ratingBar_1);
		evaText = (TextView) this.findViewById(R.id.evaText_1);

		toast = (TextView) this.findViewById(R.id.title_2);
		toastRating = (RatingBar) this.findViewById(R.id.ratingBar_2);
		toastText = (TextView) this.findViewById(R.id.evaText_2);

		environment = (TextView) this.findViewById(R.id.title_3);
		envirRating = (RatingBar) this.findViewById(R.id.ratingBar_3);
		enviroText = (TextView) this.findViewById(R.id.evaText_3);

		service = (TextView) this.findViewById(R.id.title_4);
		serviceRating = (RatingBar) this.findViewById(R.id.ratingBar_4);
		serviceText = (TextView) this.findViewById(R.id.evaText_4);

		back = (ImageView) this.findViewById(R.id.back);
		submit = (Button) this.findViewById(R.id.submit);
	}

	/**
	 * 初始化控件
	 */
	private void initAllView() {
		allEva.setText(R.string.all_evaluate);
		toast.setText(R.string.evalute_toast);
		environment.setText(R.string.evalute_environment);
		service.setText(R.string.evalute_service);
		title.setText(R.string.submit_evaluate);
		title.getPaint().setFakeBoldText(true);

		photoAdapter = new PhotoAdapter(this);
		repairPhotos.setAdapter(photoAdapter);
		repairPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The add cell opens PhotoOptionDialog. It is kept in dialog so that the
				// TAKE_PICTURE result can read the photo path from it. Any other cell opens the
				// viewer under DEL_PICTURE, and that result removes the photo.
				if (photoAdapter.getItem(position).equals(
						photoAdapter.getAddUri())) {
					dialog = new PhotoOptionDialog(HotelEvaluateActivity.this,
							repairPhotos);
				} else {
					Intent i = new Intent(HotelEvaluateActivity.this,
							UploadPhotoDisplayActivity.class);
					i.putExtra("path", photoAdapter.getItem(position));
					startActivityForResult(i, DEL_PICTURE);
				}
			}
		});

		comment.addTextChangedListener(mTextWatcher);
		comment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true); //通知其父控件，只处理自身事件，false 相反
				// Returning false does not consume the touch, so the EditText still handles it
				// normally.
				return false;
			}

		}); 

	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		String temp = null;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			temp = comment.getText().toString();

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Up to 200 characters, the notice shows how many remain, e.g. 150 typed shows 50.
			// Longer text is cut to its first 200 characters. That setText fires this watcher
			// again with exactly 200 characters, and the notice then reads 0.
			if (comment.getText().toString().length() <= 200) {
				editNotice.setText(getResources().getString(
						R.string.input_again)
						+ (200 - s.toString().length())
						+ getResources().getString(R.string.input_again_end));
			} else {
				comment.setText(s.toString().substring(0, 200));
			}

		}

	};

	/**
	 * Request codes matched in onActivityResult. DEL_PICTURE is sent by the grid click when it
	 * opens the viewer.
	 */
	public static final int TAKE_PICTURE = 0;
	public static final int OPEN_PICTURE = 1;
	public static final int DEL_PICTURE = 2;

	public static final int PICTURE_MAX_NUM = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored, so no photo is added or removed.
		if (resultCode == RESULT_OK) {
			Uri uri;
			String path;
			switch (requestCode) {
			case TAKE_PICTURE:
				// The dialog created by tapping the add cell holds the photo path. It is null
				// when the activity was recreated meanwhile, and the photo is then dropped.
				if (dialog == null) {
					break;
				}
				path = dialog.getPhotoPath();
				uri = Uri.fromFile(new File(path));
				photoAdapter.addPath(uri);
				photoAdapter.notifyDataSetChanged();
				break;
			case OPEN_PICTURE:
				Uri selectedImage = data.getData();
				// The gallery Uri is resolved to a file path through the MediaStore DATA column. A
				// null cursor, an empty cursor, a missing column or a null path all add no photo.
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage,
						filePathColumns, null, null, null);
				if (c == null) {
					break;
				}
				boolean hasRow = c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				path = hasRow && columnIndex >= 0 ? c.getString(columnIndex) : null;
				if (path == null) {
					c.close();
					break;
				}
				uri = Uri.fromFile(new File(path));
				photoAdapter.addPath(uri);
				photoAdapter.notifyDataSetChanged();
				Log.i("tag","helloworld");
				c.close();
				break;
			case DEL_PICTURE:
				// The viewer hands back the Uri of the photo to drop under the "path" extra.
				uri = (Uri) data.getExtras().get("path");
				photoAdapter.removePath(uri);
				photoAdapter.notifyDataSetChanged();
				break;
			}

		}
	}

	/**
	 * Shared by the back icon, which closes the screen, and the submit button.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.submit:
				gotoSubmit();
				break;
			}
		}

	};

	/**
	 * 提交请求
	 */
	private void gotoSubmit() {
		Log.i("tag", "" + allEvaRating.getRating());

		// Checks run in order: any unrated bar, then a comment shorter than 5 characters, then one
		// longer than 200. Each shows its own toast and stops the submit.
		if ((allEvaRating.getRating() == 0) || (serviceRating.getRating() == 0)
				|| (toastRating.getRating() == 0)
				|| (envirRating.getRating() == 0)) {
			Toast.makeText(HotelEvaluateActivity.this,
					R.string.complete_your_information, Toast.LENGTH_LONG)
					.show();

		} else {
			if (comment.getText().toString().length() < 5) {
				Toast.makeText(HotelEvaluateActivity.this,
						R.string.input_min_number, Toast.LENGTH_LONG).show();
			} else {
				if (comment.getText().toString().length() <= 200) {
					HotelEvaluateInfo info = new HotelEvaluateInfo();
					// The token comes from the user info held by the application object.
					info.token = GreenlandApplication.getInstance()
							.getUserInfo().token;
					info.hotel_id = id;
					info.totalScore = getScore(allEvaRating);
					info.serviceScore = getScore(serviceRating);
					// The second bar is sent as the room score.
					info.roomScore = getScore(toastRating);
					info.environmentScore = getScore(envirRating);
					info.comment = comment.getText().toString();
					ArrayList<String> list = new ArrayList<String>();
					Bitmap bitmap = null;
					// Only photo paths longer than 10 characters are encoded, and others are
					// skipped. The adapter's Uri list is fetched again on each pass.
					for (int i = 0, size = photoAdapter.getAllUri().size(); i < size; i++) {
						String str = photoAdapter.getAllUri().get(i).getPath();
						if (str.length() > 10) {
							String str_base64 = imgToBase64(str, bitmap);
							list.add(str_base64);
						}
					}
					info.commentImages = list;
					request(info);
				} else {
					Toast.makeText(HotelEvaluateActivity.this,
							R.string.more_than_max, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Decodes the file at imgPath into a bitmap and overwrites the passed-in one if the path is
	 * non-empty. It compresses the bitmap to JPEG at quality 100 in memory and returns
	 * Base64.DEFAULT text, which breaks lines every 76 characters. Any exception, such as a null
	 * bitmap after a failed decode, returns null.
	 */
	public static String imgToBase64(String imgPath, Bitmap bitmap) {
		if (imgPath != null && imgPath.length() > 0) {
			bitmap = readBitmap(imgPath);
		}
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			byte[] imgBytes = out.toByteArray();
			return Base64.encodeToString(imgBytes, Base64.DEFAULT);
		} catch (Exception e) {
			return null;
		} finally {
			// Flushing and closing a ByteArrayOutputStream again has no effect, so running this
			// after the try block's own close does no harm.
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * decodeFile returns null for a file it cannot decode. OutOfMemoryError is an Error, not an
	 * Exception, so it needs its own catch to turn a very large image into null instead of a
	 * crash.
	 */
	private static Bitmap readBitmap(String imgPath) {
		try {
			return BitmapFactory.decodeFile(imgPath);
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 发送评论网络请求
	 */
	private void request(HotelEvaluateInfo info) {
		// On success a toast is shown and the screen closes. On failure the message is logged and
		// the screen stays open with its input, so the user can submit again.
		HotelEvaluateRequest request = new HotelEvaluateRequest(this, info,
				new HotelEvaluateRequest.OnHotelEvaluateRequestListener() {

					@Override
					public void onSuccess() {
						Toast.makeText(HotelEvaluateActivity.this,
								R.string.evaluate_success, Toast.LENGTH_LONG)
								.show();
						finish();
					}

					@Override
					public void onFail(String msg) {
						Log.e("Request", "HotelEvaluateRequest" + msg);
						Toast.makeText(HotelEvaluateActivity.this
								.getBaseContext(), R.string.net_fail_note,
								Toast.LENGTH_SHORT).show();
					}

				});

		request.startRequest();
	}

	/**
	 * Login and logout hooks from BaseActivity; this screen takes no action on them.
	 */
	@Override
	public void logoutSuccess() {

	}

	@Override
	public void loginSuccess() {

	}

}
