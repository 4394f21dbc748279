/*
 * Lets a user rate a shop on four rating bars (overall, taste, environment, service), write a
 * comment of 5 to 200 characters and attach photos, then posts it all as one request. onCreate
 * must read the shopId and shopName extras before binding views, because view setup writes the
 * shop name into the header. Tapping the add tile in the photo grid opens a PhotoOptionDialog, and
 * tapping any other tile opens a display screen for that photo. Their results return to
 * onActivityResult, which adds or removes Uris in the shared PhotoAdapter. On submit, gotoSubmit
 * validates the inputs, maps ratings to score strings, Base64-encodes each photo and hands the
 * filled ShoplEvaluateInfo to requestData.
 */
package com.lanmetro.app.shopping;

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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.food.info.ShoplEvaluateInfo;
import com.lanmetro.app.repair.UploadPhotoDisplayActivity;
import com.lanmetro.app.repair.adapter.PhotoAdapter;
import com.lanmetro.app.repair.dialog.PhotoOptionDialog;
import com.lanmetro.netapi.food.FoodShopCommentRequest;
import com.lanmetro.util.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 
 *  美食广场  -- 评论
 **/
public class FoodsShopEvaluateActivity extends BaseActivity {
	 /**
     * 相机请求码
     */
    public static final int TAKE_PICTURE = 0;
    /**
     * 打开文件请求码
     */
    public static final int OPEN_PICTURE = 1;
    /**
     * 删除照片请求码
     */
    public static final int DEL_PICTURE = 2;  
    /**
     * 图片最大数
     */
    public static final int PICTURE_MAX_NUM = 3;
    
    private TextView name;
    private TextView editNotice;
    private TextView title;
    private TextWatcher mTextWatcher;
    private Button submit;
    private ImageView back;
    /**
     * Shop id and display name taken from the launching intent; the id goes into the submitted
     * info and the name into the header, and either is null if its extra is absent.
     */
    private String currentId;
    private String currentName;
    /**
     * Caption labels for the four rating rows, filled from string resources in findAllView.
     */
    private TextView allEva,toast,environment,service;
    private RatingBar allEvaRating, tasteRating,envirRating,serviceRating;
    private EditText comment;
    private PhotoAdapter photoAdapter;
    /**
     * Assigned each time the add tile is tapped; the TAKE_PICTURE branch of onActivityResult asks
     * it for the photo path, so it must still be set when the camera result comes back.
     */
    private PhotoOptionDialog dialog;
    private MyGridView repairPhotos;
    /**
     * Verdict labels beside each rating bar, rewritten through setText whenever the matching bar
     * changes.
     */
    private TextView evaText, toastText, enviroText, serviceText;
    
    
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_evaluate);
        // getIntentData must run before findAllView, which writes currentName into the name view.
        getIntentData();
        findAllView();
    }

    //获取intent 对象
    private void getIntentData() {
        Intent intent = getIntent();
        currentId = intent.getStringExtra("shopId");
        currentName = intent.getStringExtra("shopName");
    }
    /**
     * 锁定控件
     */
    private void findAllView() {
        // Binds every view and fills the captions, then wires the photo grid, the comment watcher,
        // the buttons and the rating bars.
        name = (TextView) findViewById(R.id.name);
    	comment = (EditText) findViewById(R.id.context);
    	editNotice = (TextView) findViewById(R.id.editNotice);
    	//添加照片
    	repairPhotos = (MyGridView) findViewById(R.id.add_photo);
    	
    	title = (TextView) findViewById(R.id.title);
    	allEva  = (TextView) findViewById(R.id.title_1);
        allEvaRating  = (RatingBar) findViewById(R.id.ratingBar_1);
        evaText = (TextView) findViewById(R.id.evaText_1);
        
        toast  = (TextView) findViewById(R.id.title_2);
        tasteRating  = (RatingBar) findViewById(R.id.ratingBar_2);
        toastText = (TextView) findViewById(R.id.evaText_2);
        
        environment  = (TextView) findViewById(R.id.title_3);
        envirRating  = (RatingBar) findViewById(R.id.ratingBar_3);
        enviroText = (TextView) findViewById(R.id.evaText_3);
        
        service  = (TextView) findViewById(R.id.title_4);
        serviceRating  = (RatingBar) findViewById(R.id.ratingBar_4);
        serviceText = (TextView) findViewById(R.id.evaText_4);
        
        
        
        
        back = (ImageView) findViewById(R.id.back);
        submit = (Button) findViewById(R.id.submit);
        
        name.setText(currentName);
        allEva.setText(R.string.all_evaluate);
        toast.setText(R.string.evalute_toast);
        environment.setText(R.string.evalute_environment);
        service.setText(R.string.evalute_service);
        title.setText(R.string.submit_evaluate);
        title.getPaint().setFakeBoldText(true);
    	//初始化适配器
    	photoAdapter = new PhotoAdapter(this);
    	repairPhotos.setAdapter(photoAdapter);
    	//照片监听事件
    	repairPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 如果是添加
				if (photoAdapter.getItem(position).equals(photoAdapter.getAddUri())) {
					// The add tile is recognised by comparing the tapped item with the adapter's
					// add Uri; the dialog is kept in a field so the camera result can later be
					// matched to its photo path.
					dialog = new PhotoOptionDialog(FoodsShopEvaluateActivity.this, repairPhotos);
				} else {
					// Any other tile is an attached photo; its Uri goes out as the path extra, and
					// on RESULT_OK the DEL_PICTURE branch removes the Uri sent back under the same
					// key.
					Intent intent = new Intent(FoodsShopEvaluateActivity.this, UploadPhotoDisplayActivity.class);
					intent.putExtra("path", photoAdapter.getItem(position));
					startActivityForResult(intent, DEL_PICTURE);
				}
			}
		});
    	
    	//动态显示评论字数
    	mTextWatcher = new TextWatcher() {  
    		// Snapshot of the text taken before each edit, used to undo an edit that pushes the
    		// comment past 200 characters.
    		String temp = null;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                temp = comment.getText().toString();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Example: at 180 characters the notice shows the start string, 20, then the end
                // string; pasting 30 more gives 210, so the text is reset to the 180-character
                // snapshot. That setText fires this watcher again, and the restored length passes
                // this check and refreshes the counter.
                if(comment.getText().toString().length() <= 200){
                	editNotice.setText(getResources().getText(R.string.input_num_note_start_string).toString() + (200 - s.toString().length()) +  getResources().getText(R.string.input_num_note_end_string).toString());
                }else {
                	//超过最大字数时，保留原有数据
                	comment.setText(temp);
                }
            }  
    	};
    	comment.addTextChangedListener(mTextWatcher);
        // Back closes the screen and submit runs gotoSubmit.
        back.setOnClickListener(listener);
        submit.setOnClickListener(listener);
        allEvaRating.setOnRatingBarChangeListener(ratingListener);
        tasteRating.setOnRatingBarChangeListener(ratingListener);
        envirRating.setOnRatingBarChangeListener(ratingListener);
        serviceRating.setOnRatingBarChangeListener(ratingListener);
    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.context:
            	comment.setEnabled(true);
            	break;
            case R.id.back:
            	FoodsShopEvaluateActivity.this.finish();
            	break;
            case R.id.submit:
            	gotoSubmit();
            	break;
            default:
                break;
            }
        }
    };
    
//  设置分数的监听
    private RatingBar.OnRatingBarChangeListener ratingListener = new RatingBar.OnRatingBarChangeListener(){
        @Override
        public void onRatingChanged(RatingBar ratingbar, float rating, boolean fromUser) {
                // One listener serves all four bars, and the bar's id picks which verdict label
                // setText rewrites. Ratings set from code arrive here too, since fromUser is not
                // checked.
                switch(ratingbar.getId()){
                case R.id.ratingBar_1:
                	setText(rating,evaText);
                	break;
                case R.id.ratingBar_2:
                	setText(rating,toastText);
                	break;
                case R.id.ratingBar_3:
                	setText(rating,enviroText);
                	break;
                case R.id.ratingBar_4:
                	setText(rating,serviceText);
                	break;
                
                default:
                    break;
                }
                
            }  
    };
//  分数转换
    public String getScore(RatingBar rating){
    	// Buckets the rating into a score string from "1" to "5". Boundary values go to the lower
    	// bucket because earlier branches are tested first: 1.0 gives "1", 1.5 gives "2", and 4.5
    	// falls through to the else and gives "5". gotoSubmit calls it only after rejecting zero
    	// ratings.
    	if(rating.getRating() >= 0 && rating.getRating() <= 1){
    		return "1";
    	}else if(rating.getRating() >= 1 && rating.getRating() <= 2){
    		return "2";
    	}else if(rating.getRating() >= 2 && rating.getRating() <= 3){
    		return "3";
    	}else if(rating.getRating() >= 3 && rating.getRating() <= 4){
    		return "4";
    	}else {
    		return "5";
    	}
    }
    private void setText(float f,TextView text) {
    	// Uses the same bucket edges as getScore, from worse for 0 to 1 up to best for above 4 to
    	// 5; a value outside 0 to 5 leaves the label unchanged. Example: 2.5 fails the first two
    	// tests and shows good.
    	if (f >= 0 && f <= 1) {
    	    text.setText(R.string.worse);
    	} else if (f > 1 && f <= 2) {
    	    text.setText(R.string.bad);
    	} else if (f > 2 && f <= 3) {
    	    text.setText(R.string.good);
    	} else if (f > 3 && f <= 4) {
    	    text.setText(R.string.better);
    	} else if (f > 4 && f <= 5) {
    	   text.setText(R.string.best);
    	}
        }
    
    /**
     * 从相机、相册选择照片或删除照片后回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case TAKE_PICTURE:
                // Only this request code reads from the dialog field assigned when the add tile
                // was tapped. It is null when the activity was recreated meanwhile, and the photo
                // is then dropped.
                if (dialog == null) {
                    break;
                }
                String path = dialog.getPhotoPath();
                Uri uri = Uri.fromFile(new File(path));
                photoAdapter.addPath(uri);
                photoAdapter.notifyDataSetChanged();
                break;
            case OPEN_PICTURE:
                // 得到图片的全路径
                Uri selectedImage = data.getData();
                // The picked content Uri is resolved to a file path through the MediaStore DATA
                // column, so it is stored as a file Uri just like camera photos.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                if (c == null) {
                    break;
                }
                // A missing row, a missing column or a null path drops the pick; the cursor is
                // closed on both the drop path and the success path.
                boolean hasRow = c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String picturePath = hasRow && columnIndex >= 0 ? c.getString(columnIndex) : null;
                if (picturePath == null) {
                    c.close();
                    break;
                }
                uri = Uri.fromFile(new File(picturePath));
                photoAdapter.addPath(uri);
                photoAdapter.notifyDataSetChanged();
                c.close();
                break;
            case DEL_PICTURE:
                // 删除照片后刷新列表
                Uri delPath = (Uri) data.getExtras().get("path");
                photoAdapter.removePath(delPath);
                photoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        }
    }
 
    /**
     * @功能：提交评论
     */
    private void gotoSubmit(){
    	Log.i("tag",allEvaRating.getRating()+"");
    	// Checks run in order and stop at the first failure: any of the four ratings still at
    	// zero, then fewer than 5 characters, then more than 200. Each failure shows its own
    	// toast, and nothing is sent.
    	if(allEvaRating.getRating() == 0 ||  serviceRating.getRating() == 0  ||
    	    tasteRating.getRating() == 0 || envirRating.getRating() == 0){
    		Toast.makeText(this, R.string.complete_your_information, Toast.LENGTH_SHORT).show();
    	}else if(comment.getText().toString().length() < 5){
    	    Toast.makeText(this, R.string.input_min_number, Toast.LENGTH_SHORT).show();
    	}else if(comment.getText().toString().length() > 200) {
    		Toast.makeText(this, R.string.more_than_max, Toast.LENGTH_LONG).show();
    	}else {
//    		提交后台
    		ShoplEvaluateInfo info = new ShoplEvaluateInfo();
    		// The token comes from the logged-in user held by the application, and the shop id
    		// comes from the intent.
    		info.token = GreenlandApplication.getInstance().getUserInfo().token;
    		info.shopID = currentId;
    		info.totalScore = getScore(allEvaRating);
    		info.shopService = getScore(serviceRating);
    		info.shopTaste = getScore(tasteRating);
    		info.shopEnv = getScore(envirRating);
    		info.commentContent = comment.getText().toString();
    		ArrayList<String> photoList = new ArrayList<String>();
//    		将图片转化为base64位数据
    		int size = photoAdapter.getAllUri().size();
    		// Each attached photo Uri is turned back into a file path and encoded to Base64; paths
    		// of ten characters or fewer are skipped.
    		for (int i = 0; i < size; i++) {
    			Uri uri = (Uri) photoAdapter.getAllUri().get(i);
    			String photoPath =  uri.getPath();
    			if (photoPath.length() > 10) {
    				Bitmap bitmap = null;
    				String photo = imgToBase64(photoPath, bitmap);
    				photoList.add(photo);
    			}
    		}
    		// With no encoded photos, commentImgs is set to null rather than to an empty list.
    		if (photoList.size() > 0) {
        		info.commentImgs = photoList;
            } else {
                info.commentImgs = null;
            }
    		requestData(info);
    	}
    }
    
    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String imgToBase64(String imgPath, Bitmap bitmap) {
        // When the path is non-empty, the bitmap argument is replaced by the decoded file, so
        // gotoSubmit passes null for it.
        if (imgPath != null && imgPath.length() > 0) {
        	//读取图片
            bitmap = readBitmap(imgPath);
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            //压缩图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            byte[] imgBytes = out.toByteArray();
            //Base64 编码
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

    /**
     * 读取图片
     */
    private static Bitmap readBitmap(String imgPath) {
        try {
            // Errors thrown by BitmapFactory.decodeFile, including OutOfMemoryError, are turned
            // into a null return instead of propagating.
            return BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
    
    
    /*
     * 登录成功时，会回到此接口
     */
    @Override
    public void loginSuccess(){
    	
    }
    
    /*
     * 注销成功时，会回到此接口
     */
    @Override
    public void logoutSuccess(){
    	
    }
    
	private void requestData(final ShoplEvaluateInfo info) {
    	// onSuccess shows a confirmation and closes the screen. onFail shows the message passed
    	// back and leaves the screen open with its input intact, so the user can submit again.
    	FoodShopCommentRequest request = new FoodShopCommentRequest(this,info,new FoodShopCommentRequest.OnFoodShopCommentRequestListener() {
			
			@Override
			public void onSuccess() {
				Toast.makeText(getBaseContext(), R.string.submmit_comment_ok, Toast.LENGTH_SHORT).show();
				finish();
			}
			
			@Override
			public void onFail(String msg) {
				Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
    	request.startRequest();
    }
}
