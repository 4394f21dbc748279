/*
 * Screen for applying for a refund on an order. The order id, type, status, maximum price and
 * goods list come from the launching intent. Refund reasons are fetched from the server, with a
 * fixed set of three used if the request fails. Photos are added through a grid and
 * PhotoOptionDialog, and the camera, gallery and photo-viewer results come back through
 * onActivityResult. On submit, each photo is encoded as a Base64 JPEG and sent together with the
 * reason id, amount, description and chosen goods; success closes the screen.
 */
package com.lanmetro.app.user.refund;

import android.content.Context;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.food.DropMenu;
import com.lanmetro.app.repair.UploadPhotoDisplayActivity;
import com.lanmetro.app.repair.adapter.PhotoAdapter;
import com.lanmetro.app.repair.dialog.PhotoOptionDialog;
import com.lanmetro.app.shopping.GoodsDetailActivity;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.app.user.refund.adapter.RefundGoodsAdapter;
import com.lanmetro.app.user.trading.info.GoodsInfo;
import com.lanmetro.netapi.user.refund.RefundApplyRequest;
import com.lanmetro.netapi.user.refund.RefundReasonRequest;
import com.lanmetro.util.ListScrollView;
import com.lanmetro.util.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 退款申请页
 */
public class RefundApplyActivity extends BaseActivity implements DropMenu.ICallBack {
	private ImageView mBack;
	private TextView mTitle, mStatus, mStateTitle, mRefundOrderTitle,
			mostPrice;
	private ListScrollView list;
	private DropMenu refundReason; // 退款原因
	private EditText refundPrice; // 退款金额
	private EditText refundMoreInfo;// 更多描述
	private MyGridView gView;
	private RefundGoodsAdapter adpter;
	private Context mContext;
	/**
	 * Maps reason id to label for the DropMenu. It is never cleared, so a reload after login
	 * merges into the earlier entries.
	 */
	private HashMap<Integer, String> menuHashMap = new HashMap<Integer, String>();
	private Button btn_comfirm;
	private TextView num;
	/**
	 * Used only to compute the remaining-character count that is displayed.
	 */
	public static final int MAXSIZE = 150; // 文字描述最长
	public static final int PICTURE_MAX_NUM = 3; // 图片选择上限 3
	private PhotoAdapter photoadapter;
	/**
	 * Request codes checked in onActivityResult; DEL_PICTURE is the one used when opening the
	 * photo viewer.
	 */
	public static final int TAKE_PICTURE = 0x000000;
	public static final int OPEN_PICTURE = 0x000001;
	public static final int DEL_PICTURE = 0x000002;
	/**
	 * Kept so that a TAKE_PICTURE result can read the captured file path; it stays null until the
	 * add tile is tapped.
	 */
	private PhotoOptionDialog dialog;

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		// The status and order headers each reuse the title id, so each view is looked up inside
		// its own header container.
		mStatus = (TextView) findViewById(R.id.trading_detail_title_status)
				.findViewById(R.id.right_title);
		mStateTitle = (TextView) findViewById(R.id.trading_detail_title_status)
				.findViewById(R.id.title);
		mRefundOrderTitle = (TextView) findViewById(R.id.trading_detail_title_order)
				.findViewById(R.id.title);
		list = (ListScrollView) findViewById(R.id.goodslist);
		refundReason = (DropMenu) findViewById(R.id.refund_reason);
		refundPrice = (EditText) findViewById(R.id.need_refund_value);
		mostPrice = (TextView) findViewById(R.id.most_price);
		refundMoreInfo = (EditText) findViewById(R.id.refund_more_info);
		gView = (MyGridView) findViewById(R.id.remark_gridView);
		btn_comfirm = (Button) findViewById(R.id.remark_submit);
		num = (TextView) findViewById(R.id.remark_mun);
	}

	private void setData() {
		// The application context is used to build the goods-detail intent, which this activity
		// then starts.
		mContext = this.getApplicationContext();
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		// Type 0 selects the refund title and any other value selects the alternate title; the
		// type is also sent as a string in both requests.
		int type = intent.getIntExtra("type", 0);
		String status = intent.getStringExtra("status");
		String price = intent.getStringExtra("price");
		ArrayList<GoodsInfo> infos = intent.getParcelableArrayListExtra("goodlist");

		if (type == 0) {
			mTitle.setText(R.string.refund_title);
		} else {
			mTitle.setText(R.string.refund_rejusttitle);
		}
		mTitle.getPaint().setFakeBoldText(true);
		mStateTitle.setText(getString(R.string.goods_order, id));
		mStatus.setText(status);
		mRefundOrderTitle.setText(R.string.add_refund_info);
		mostPrice.setText(getString(R.string.need_most_price,price));
		num.setText(getString(R.string.remain_words, MAXSIZE));

		refundReason.setDefaultText(getString(R.string.refund_reason_title));

		adpter = new RefundGoodsAdapter(getApplicationContext());
		list.setAdapter(adpter);
		adpter.setDataList(infos);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, GoodsDetailActivity.class);
				String productId = adpter.getItem(position).id;
				intent.putExtra("goodsId", productId);
				startActivity(intent);
			}
		});

		adpter.notifyDataSetChanged();

		photoadapter = new PhotoAdapter(RefundApplyActivity.this);
		gView.setAdapter(photoadapter);
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The add tile is recognised by equality with getAddUri(). Tapping it opens the
				// photo option dialog; any other tile opens the viewer with DEL_PICTURE, so a
				// deletion comes back as a path to remove.
				if (photoadapter.getItem(position).equals(
						photoadapter.getAddUri())) {

					dialog = new PhotoOptionDialog(RefundApplyActivity.this,
							gView);
				} else {
					Intent intent = new Intent(RefundApplyActivity.this,
							UploadPhotoDisplayActivity.class);
					intent.putExtra("path", photoadapter.getItem(position));
					startActivityForResult(intent, DEL_PICTURE);

				}

			}
		});

		refundMoreInfo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Called both before and after each edit; the value left on screen is the one from
				// afterTextChanged, which reflects the new length.
				refreshNum();
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshNum();
			}
		});

	}

	private void refreshNum() {
		// The result can go negative: 160 typed characters shows -10.
		int numStr = MAXSIZE - refundMoreInfo.getText().toString().length();
		num.setText(getString(R.string.remain_words, numStr));
	}

	private void setListener() {
		mBack.setOnClickListener(listener);
		btn_comfirm.setOnClickListener(listener);
		refundReason.setCallBack(this);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			// The back button closes the screen and the submit button sends the refund
			// application; other ids are ignored.
			case R.id.back:
				finish();
				break;
			case R.id.remark_submit:
				requestRefundApply();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_apply);

		// The views must be found before setListener and setData use them, and the reasons are
		// requested last, once the DropMenu has been set up.
		findAllViews();
		setListener();
		setData();

		requestReasonData();
	}

	@Override
	public void loginSuccess() {
		// Reloads the reasons after login because the request carries the user's token.
		requestReasonData();
	}

	@Override
	public void logoutSuccess() {

	}

	private void requestReasonData() {

		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		int type = getIntent().getIntExtra("type", 0);
		RefundReasonRequest request = new RefundReasonRequest(
				RefundApplyActivity.this, token, type + "", id,
				new RefundReasonRequest.OnMyRefundReuqestListener() {

					@Override
					public void onSuccess(ArrayList<MapInfo> infos) {

						if (infos != null && infos.size() > 0) {
							for (MapInfo info : infos) {
								// Ids that are not numbers all fall under the single null key that
								// HashMap allows, so only the last such name is kept.
								Integer key;
								try {
									key = Integer.valueOf(info.id);
								} catch (NumberFormatException e) {
									key = null;
								}
								menuHashMap.put(key, info.name);
							}
							// A null or empty response leaves the menu as it was.
							refundReason.setMenuData(menuHashMap);

						}
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "MyTradeGoodsDetailRequest fail : "
								+ msg);
						// On failure the menu gets three built-in reasons with ids 0, 1 and 2.
						menuHashMap.put(0, "七天包退款");
						menuHashMap.put(1, "商品损坏");
						menuHashMap.put(2, "没收到商品");
						refundReason.setMenuData(menuHashMap);
					}
				});
		request.startRequest();
	}

	private void requestRefundApply() {

		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		int type = getIntent().getIntExtra("type", 0);
		ArrayList<String> photoList = new ArrayList<String>();

		int size = photoadapter.getAllUri().size();

		for (int i = 0; i < size; i++) {
			String path = photoadapter.getAllUri().get(i).getPath();
			// Paths of 10 characters or fewer are skipped. A photo that cannot be decoded still
			// adds a null entry, because imgToBase64 returns null for it.
			if (path.length() > 10) {
				String str = imgToBase64(path, null);
				photoList.add(str);
			}
		}

		RefundApplyRequest request = new RefundApplyRequest(
				RefundApplyActivity.this, token, id, type + "",
				refundReason.getSelectId() + "", refundPrice.getText()
						.toString(), refundMoreInfo.getText().toString(),
				adpter.getChooselist(), photoList,
				new RefundApplyRequest.OnRefundApplyRequestListener() {

					@Override
					public void onSuccess(String data) {
						Log.e("request", "RefundApplyRequest onSuccess  "
								+ data);
						// Success closes the screen; on failure the screen stays open with a
						// toast, so the user can submit again.
						finish();
					}

					@Override
					public void onFail(String msg) {

						Log.e("request", "RefundApplyRequest fail : " + msg);
						Toast.makeText(RefundApplyActivity.this, "提交失败",
								Toast.LENGTH_LONG).show();
					}
				});
		request.startRequest();
	}

	/**
	 * Decodes the image at full size; any exception or OutOfMemoryError gives null.
	 */
	private static Bitmap readBitmap(String imgPath) {
		try {

			return BitmapFactory.decodeFile(imgPath);

		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}

		return null;

	}

	/**
	 * A non-empty path takes priority over the bitmap argument. The image is compressed to JPEG at
	 * quality 100 and Base64-encoded with DEFAULT flags, which wraps lines. If the bitmap is null,
	 * compress throws, the catch returns null, and closing the stream a second time has no effect.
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
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				// No dialog means no capture was started from this screen, so nothing is added.
				if (dialog == null) {
					break;
				}
				String path = dialog.getPhotoPath();
				Uri uri = Uri.fromFile(new File(path));
				photoadapter.addPath(uri);
				photoadapter.notifyDataSetChanged();
				break;
			case OPEN_PICTURE:

				// Turns the gallery content URI into a file path through the MediaStore DATA
				// column; a null cursor or a null path leaves the photos unchanged.
				Uri selectedImage = data.getData();
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage,
						filePathColumns, null, null, null);
				if (c == null) {
					break;
				}
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				String picturePath = c.getString(columnIndex);
				c.close();
				if (picturePath == null) {
					break;
				}
				Uri uri2 = Uri.fromFile(new File(picturePath));
				photoadapter.addPath(uri2);
				photoadapter.notifyDataSetChanged();

				break;

			case DEL_PICTURE:
				// The viewer returns the photo's Uri under "path", and that Uri is removed from
				// the grid.
				Bundle bundle = data.getExtras();
				Uri gottenData = (Uri) bundle.get("path");
				photoadapter.removePath(gottenData);
				photoadapter.notifyDataSetChanged();

				break;
			default:
				break;
			}

		}
	}

	@Override
	public void postExec() {

	}
}
