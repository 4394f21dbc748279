/*
 * Fills the status line at once from the launch intent and the other fields when the detail
 * request answers. onCreate binds the views, then calls setData, which itself calls setListener,
 * then starts the request. Both the title back icon and the bottom back button close the screen.
 */
package com.lanmetro.app.lost;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.lost.info.LostDetailInfo;
import com.lanmetro.netapi.lost.LostDetailRequest;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * Detail of one lost item. The id to request comes from the "id" extra, and the status from the
 * "status" extra.
 */
public class LostDetailActivity extends BaseActivity {
  private ImageView mBack;
  private TextView mTitle;
  private TextView mLost_goods;
  private TextView mLost_location;
  private TextView mDeliver;
  private TextView mDeliver_time;
  private TextView mLost_place;
  private Button mBack_button;
  private TextView mStatus;
  private ImageView mLogin;
  /**
   * Both back ids just finish. The icon opens the title menu.
   */
  private View.OnClickListener listener=new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id=v.getId();
      switch (id) {
      case R.id.back:
        finish();
        break;
      case R.id.back_bt:
        finish();
        break;
      case R.id.icon:
        showMenu(v);
        break;

      default:
        break;
      }
    }
  };
  /**
   * Anchored on the icon's parent, with an empty item list.
   */
  private void showMenu(View v) {
    ArrayList<String> menu=new ArrayList<String>();
    showTitleMenu((View)v.getParent(), menu);
  }
  
  private void findAllViews(){
	  mBack=(ImageView)findViewById(R.id.back);
	  mTitle=(TextView)findViewById(R.id.title);
	  mLogin=(ImageView)findViewById(R.id.icon);
	  mLost_goods=(TextView)findViewById(R.id.lost_goods);
	  mLost_location=(TextView)findViewById(R.id.lost_location);
	  mDeliver=(TextView)findViewById(R.id.deliver);
	  mDeliver_time=(TextView)findViewById(R.id.deliver_time);
	  mLost_place=(TextView)findViewById(R.id.lost_place);
	  mStatus=(TextView)findViewById(R.id.lost_goods_status);
	  mBack_button=(Button)findViewById(R.id.back_bt);
  }
  private void setData(){
    mTitle.setText(R.string.lost_detail_title);
    mTitle.getPaint().setFakeBoldText(true);
    // This placeholder is replaced in setListener, which runs next and loads the user's head image
    // into the same view.
    mLogin.setImageResource(R.drawable.login);
    // "1" means the owner has been found, as in LostAdapter.
    mStatus.setText("1".equals(getIntent().getStringExtra("status")) ? R.string.find_lost_man : R.string.not_find_lost_man);
    // setListener runs from here rather than from onCreate, and only after findAllViews has bound
    // every view it uses.
    this.setListener();
  }
  private void setListener(){
    mBack.setOnClickListener(listener);
    mLogin.setOnClickListener(listener);
    // Reads head_img straight from the application's user info, so a user must be set when this
    // screen opens.
    ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication.getInstance().getUserInfo().head_img);
    mBack_button.setOnClickListener(listener);
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_lost_detail);
    findAllViews();
    setData();
    requestData();
  }
  @Override
  public void loginSuccess() {
    ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication.getInstance().getUserInfo().head_img);
    
  }
  @Override
  public void logoutSuccess() {
  mLogin.setImageDrawable(this.getResources().getDrawable(R.drawable.login));
  }
  
  /**
   * The text fields keep their layout content until onSuccess runs. onFail only logs, so after a
   * failure they stay that way.
   */
  private void requestData(){
    LostDetailRequest lost=new LostDetailRequest(this,this.getIntent().getStringExtra("id"),new LostDetailRequest.OnLostDetailRequestResultListener(){

      @Override
      public void onSuccess(LostDetailInfo infos) {
        mLost_goods.setText(infos.object_name);
        mLost_location.setText(infos.pickup_address);
        mDeliver.setText(infos.person_name);
        mLost_place.setText(infos.claim);
        // Every hyphen in delivery_time becomes a slash before display. In replaceAll the pattern
        // "-" matches a literal hyphen.
        String str= infos.delivery_time.toString().replaceAll("-", "/");
        mDeliver_time.setText(str);
      }

      @Override
      public void onFail(String msg) {
        Log.e("request","LostDetailRequest fail : "+msg);
        
      }
      
    });
    lost.startRequest();
  }

}
