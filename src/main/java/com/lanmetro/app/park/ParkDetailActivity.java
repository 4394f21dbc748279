/*
 * Shows one parking lot's details. It reads the lot's name, id and seat counts from the starting
 * intent and writes the seat counts at once, then asks ParkDetailRequest for the rest. On success
 * the reply fills the address, phone, fee table and image banner. One click listener serves the
 * back, menu, phone, reserve and video views, and reserving opens ParkOrderActivity only for a
 * logged-in user. onCreate must call findView before initView and requestData, because both use
 * the views it looks up.
 */
package com.lanmetro.app.park;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.park.adapter.ParkDetailAdapter;
import com.lanmetro.app.park.info.ParkDetailInfo;
import com.lanmetro.app.park.info.ParkSpendInfo;
import com.lanmetro.netapi.park.ParkDetailRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.advertise.AdInfo;
import com.lanmetro.util.advertise.AdView;

import java.util.ArrayList;

/**
 * 停车场详情页
 * 
 */
public class ParkDetailActivity extends BaseActivity {

    private TextView mTitle;
    private ImageView mBack, mLogin;
    private Button mButton;
    private TextView mAddress, mTel;
    private TextView mAvailable, mTotal;// 总车位数量和空闲车位数量
    private TextView seatInfomation, addrInfomation, spendInfomation, play_path;
    private TextView mSpend;
    private ListView spendList;
    private ParkDetailAdapter adapter;// 收费标准列表适配器
    /**
     * Rows for the fee table: a heading row built from pay_type, then one row per pay_content
     * entry. setParkSpend appends to this list rather than replacing it.
     */
    private ArrayList<ParkSpendInfo> spendInfos = new ArrayList<ParkSpendInfo>();
    private ImageView parkVideo;// 停车场视频入口
    /**
     * Passed to ParkVideoActivity as the PATH extra; while it is null or empty, tapping the video
     * icon only shows a toast.
     */
    private String play_video_path = null;

    /**
     * Anchors the title menu on the clicked view's parent and passes no item list.
     */
    private void showMenu(View v) {
        View root = (View) v.getParent();
        ArrayList<String> obj = null;
        showTitleMenu(root, obj);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.reserve:
                // Reserving needs a logged-in user; otherwise BaseActivity's gotoLogin runs and no
                // order page opens.
                if (GreenlandApplication.getInstance().haveLogined()) {
                    gotoOrder();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tel:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // Opens the dialer with the number prefilled from the phone text, which
                // setParkSpend fills from the reply; ACTION_DIAL only prefills, and the user still
                // presses call.
                intent.setData(Uri.parse("tel:" + mTel.getText()));
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.icon:
                showMenu(v);
                break;
            case R.id.park_video:

                if (null != play_video_path && !play_video_path.isEmpty()) {
                    gotoVideo();
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.paly_video_show),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
            }
        }
    };

    protected void gotoVideo() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ParkVideoActivity.class);
        intent.putExtra("PATH", play_video_path);
        startActivity(intent);
    }

    private AdView adview;

    private void findView() {
        mBack = (ImageView) findViewById(R.id.back);
        mLogin = (ImageView) findViewById(R.id.icon);
        mTitle = (TextView) findViewById(R.id.title);
        adview = (AdView) findViewById(R.id.park_adview);
        // Each section header is an included layout with its own title child, so the lookup finds
        // the section first and then the title inside it; a plain findViewById(R.id.title) could
        // not tell the sections apart.
        seatInfomation = (TextView) findViewById(R.id.seat_information)
                .findViewById(R.id.title);
        addrInfomation = (TextView) findViewById(R.id.addr_information)
                .findViewById(R.id.title);
        play_path = (TextView) findViewById(R.id.play_path)
                .findViewById(R.id.title);
        spendInfomation = (TextView) findViewById(R.id.title_spend)
                .findViewById(R.id.title);
        mButton = (Button) findViewById(R.id.reserve);
        mAddress = (TextView) findViewById(R.id.addr);
        mTel = (TextView) findViewById(R.id.tel);
        mAvailable = (TextView) findViewById(R.id.available_seat);
        mTotal = (TextView) findViewById(R.id.total_seat);
        mSpend = (TextView) findViewById(R.id.title_spend).findViewById(
                R.id.title);
        spendList = (ListView) findViewById(R.id.spend_list);
        parkVideo = (ImageView) findViewById(R.id.park_video);
    }

    private void initView() {
        // The page title is the name extra that the list page puts in the intent.
        mTitle.setText(getIntent().getStringExtra("name"));
        mTitle.getPaint().setFakeBoldText(true);
        mLogin.setImageDrawable(getResources().getDrawable(R.drawable.login));
        seatInfomation.setText(R.string.seat_information);
        addrInfomation.setText(R.string.addr_information);
        spendInfomation.setText(R.string.spend_information);
        play_path.setText(R.string.play_video_path);
        mSpend.setText(R.string.park_detail_cost);
        // The adapter starts empty and is filled when the detail reply arrives.
        adapter = new ParkDetailAdapter(this);
        spendList.setAdapter(adapter);
        mBack.setOnClickListener(clickListener);
        mLogin.setOnClickListener(clickListener);
        mButton.setOnClickListener(clickListener);
        parkVideo.setOnClickListener(clickListener);
        mTel.setOnClickListener(clickListener);
    }

    /**
     * 广告条界面显示
     * 
     * @param detailInfo
     *            广告信息数据
     */
    protected void setAdData(ParkDetailInfo detailInfo) {
        // The banner shows the park's images, in the server's order.
        ArrayList<AdInfo> infos = new ArrayList<AdInfo>();
        // img_urls must not be null; an empty list gives the banner an empty list.
        for (int i = 0; i < detailInfo.img_urls.size(); i++) {
            AdInfo info = new AdInfo();
            info.imageUrl = detailInfo.img_urls.get(i);
            infos.add(info);
        }
        adview.setAdInfos(infos);
    }

    /**
     * Fills address and phone, then builds the fee table. The heading row has the label 类型 in its
     * first cell and up to three pay_type entries in the others; pay_type [A, B] leaves
     * standard_three unset. Each pay_content entry is then copied into a new row. A null pay_type
     * or pay_content just leaves those rows out, because the loop condition checks for null too.
     */
    protected void setParkSpend(ParkDetailInfo info) {
        mAddress.setText(info.address);
        mTel.setText(info.tel);
        ParkSpendInfo spendInfo = new ParkSpendInfo();
        spendInfo.standard_zero = "类型";
        if (null != info.pay_type) {
            if (info.pay_type.size() > 0) {
                spendInfo.standard_one = info.pay_type.get(0);
            }
            if (info.pay_type.size() > 1) {
                spendInfo.standard_two = info.pay_type.get(1);
            }
            if (info.pay_type.size() > 2) {
                spendInfo.standard_three = info.pay_type.get(2);
            }
        }
        spendInfos.add(spendInfo);
        for (int i = 0; null != info.pay_content && i < info.pay_content.size(); i++) {
            ParkSpendInfo spendInfo1 = new ParkSpendInfo();
            spendInfo1.standard_zero = info.pay_content.get(i).standard_zero;
            spendInfo1.standard_one = info.pay_content.get(i).standard_one;
            spendInfo1.standard_two = info.pay_content.get(i).standard_two;
            spendInfo1.standard_three = info.pay_content.get(i).standard_three;
            spendInfos.add(spendInfo1);
        }
        // Hands the whole list to the adapter and redraws the table.
        adapter.setSpendInfo(spendInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        findView();
        initView();
        // Runs last, so the seat count views it writes to already exist.
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a login or logout done on another page shows here: the
        // default login image, or the user's head image loaded through ImgCacheUtil.
        if (!GreenlandApplication.getInstance().haveLogined()) {

            mLogin.setImageResource(R.drawable.login);
        } else {
            ImgCacheUtil.getInstance().setImage(mLogin,
                    GreenlandApplication.getInstance().getUserInfo().head_img);
        }
    }

    /**
     * Empty; the login icon is updated in onResume instead.
     */
    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }

    private void requestData() {
        // Seat counts arrive as text that may hold a decimal, so each is parsed as a float and
        // truncated: "12.0" gives 12 and "7.9" gives 7. Both extras must be present and numeric,
        // or parseFloat throws.
        int remainder_num = (int) Float.parseFloat(getIntent()
                .getStringExtra("remainder_num"));// 剩余车位数
        int total_num = (int) Float.parseFloat(getIntent().getStringExtra(
                "total_num"));// 总车位数
        mAvailable.setText(remainder_num
                + "("
                + getResources().getString(R.string.packing_num_show)
                + ")");
        mTotal.setText(total_num
                + "("
                + getResources().getString(R.string.packing_total_show)
                + ")");
        // The request is keyed by the id extra. On success the fee table is filled before the
        // banner. A failure is only logged, so the page keeps the seat counts and an empty fee
        // table.
        ParkDetailRequest mRequest = new ParkDetailRequest(this, getIntent()
                .getStringExtra("id"),
                new ParkDetailRequest.OnParkDetailListener() {
                    @Override
                    public void onSuccess(ParkDetailInfo info) {
                        setParkSpend(info);
                        setAdData(info);
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.e("Request", "ParkDetailRequest fial : " + msg);
                    }
                });
        mRequest.startRequest();
    }

    /**
     * Passes on the lot id and the shown title as name, the two extras ParkOrderActivity reads.
     */
    public void gotoOrder() {
        String mId = getIntent().getStringExtra("id");
        Intent intent = new Intent();
        intent.putExtra("id", mId);
        intent.putExtra("name", mTitle.getText().toString());
        intent.setClass(getApplicationContext(), ParkOrderActivity.class);
        this.startActivity(intent);
    }
}
