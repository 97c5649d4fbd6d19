/*
 * Shows a screen with four tabs (basic, big news, honour, works) that all render into one
 * StarFileFragment. On creation it sets up the layout and tab views and places the fragment in
 * star_file_container. It then starts GetStarDataTask, which requests the archive from the server
 * and parses the "basics", "memorabilia", "honour" and "showreel" objects of its attachment into
 * four StarPoint fields. When the task finishes, the basic section is shown. After that, onClick
 * restyles the tabs and passes the chosen StarPoint to setStarFileValue, which fills the fragment
 * or shows a no-data message when that section is missing.
 */
package com.solralix.x116;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralix.x116.Analytics.AnalyticBaseFragmentActivity;
import com.solralix.x116.entity.ArrayList;
import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.fragments.StarFileFragment;
import com.solralix.x116.http.AsyncTask;
import com.solralix.x116.http.Constants;
import com.solralix.x116.http.ServerStub;
import com.solralix.x116.utils.DIYAppUtil;
import com.solralix.x116.utils.DialogMag;
import com.solralix.x116.utils.FontSizeUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class StarDataActivity extends AnalyticBaseFragmentActivity implements OnClickListener {
    
    /**
     * Parsed from the "basics" object. It stays null if the request fails or the object is absent,
     * and setStarFileValue then shows the no-data text.
     */
    private StarPoint basicPoint;
    
    /**
     * Filled from the "memorabilia" object and shown by the bignews tab.
     */
    private StarPoint bignewsPoint;
    
    private StarPoint honourPoint;
    
    /**
     * Filled from the "showreel" object and shown by the works tab.
     */
    private StarPoint worksPoint;
    
    /**
     * Tab labels: the selected one is red with a select background, and the others are black with
     * a normal background.
     */
    private TextView basic;
    
    private TextView bignews;
    
    private TextView honour;
    
    private TextView works;
    
    /**
     * One fragment is reused for every tab; only its content changes, through setContent.
     */
    private Fragment starFileFragment;
    
    private ImageView back;
	
	private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.star_data);
        // Views and the fragment are set up before the task starts because onPostExecute writes
        // into starFileFragment.
        setupViews();
        
        starDataTask = new GetStarDataTask();
        starDataTask.executeA(null,null);
    }
    
    private void setupViews() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

		title = (TextView) findViewById(R.id.share_star_file);

        basic = (TextView) findViewById(R.id.basic);
        // Basic starts styled as selected because the first data shown after loading is
        // basicPoint.
        basic.setTextColor(Color.RED);
        bignews = (TextView) findViewById(R.id.bignews);
        honour = (TextView) findViewById(R.id.honour);
        works = (TextView) findViewById(R.id.works);
       
        basic.setOnClickListener(this);
        bignews.setOnClickListener(this);
        honour.setOnClickListener(this);
        works.setOnClickListener(this);
        
        
        starFileFragment = StarFileFragment.getInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.star_file_container, starFileFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.commit();

		// The title and the four tabs are passed together, with the putian_data array resource, to
		// DIYAppUtil.setStarData.
		TextView[] views = {title, basic, bignews, honour, works};
		DIYAppUtil.setStarData(views, this, R.array.putian_data);
		fitFontSize();
    }
    
    
	private void fitFontSize(){
		FontSizeUtil.setFontSize(title, 20, 25);
		FontSizeUtil.setFontSize(basic, 13, 20);
		FontSizeUtil.setFontSize(bignews, 13, 20);
		FontSizeUtil.setFontSize(honour, 13, 20);
		FontSizeUtil.setFontSize(works, 13, 20);
	}

    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Back closes the screen. Each tab case first resets all four tabs to black with their normal
     * background, then marks the clicked one red with its select background and shows its
     * StarPoint, so exactly one tab looks selected.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.basic:
                basic.setTextColor(Color.RED);
                // Outer tabs use left_ and right_ drawables and inner tabs use mid_ drawables, so
                // each background shape matches the tab's place in the row.
                basic.setBackgroundResource(R.drawable.left_select);
                bignews.setTextColor(Color.BLACK);
                bignews.setBackgroundResource(R.drawable.mid_normal);
                honour.setTextColor(Color.BLACK);
                honour.setBackgroundResource(R.drawable.mid_normal);
                works.setTextColor(Color.BLACK);
                works.setBackgroundResource(R.drawable.right_normal_1);
                setStarFileValue(basicPoint);
                break;
                
            case R.id.bignews:
                basic.setTextColor(Color.BLACK);
                basic.setBackgroundResource(R.drawable.left_normal_1);
                bignews.setTextColor(Color.RED);
                bignews.setBackgroundResource(R.drawable.mid_select);
                honour.setTextColor(Color.BLACK);
                honour.setBackgroundResource(R.drawable.mid_normal);
                works.setTextColor(Color.BLACK);
                works.setBackgroundResource(R.drawable.right_normal_1);                
                // Big news shows the section parsed from "memorabilia".
                setStarFileValue(bignewsPoint);
                break;
                
            case R.id.honour:
                basic.setTextColor(Color.BLACK);
                basic.setBackgroundResource(R.drawable.left_normal_1);
                honour.setTextColor(Color.RED);
                honour.setBackgroundResource(R.drawable.mid_select);
                bignews.setTextColor(Color.BLACK);
                bignews.setBackgroundResource(R.drawable.mid_normal);
                works.setTextColor(Color.BLACK);
                works.setBackgroundResource(R.drawable.right_normal_1);
                setStarFileValue(honourPoint);
                break;
                
            case R.id.works:
                basic.setTextColor(Color.BLACK);
                basic.setBackgroundResource(R.drawable.left_normal_1);
                bignews.setTextColor(Color.BLACK);
                bignews.setBackgroundResource(R.drawable.mid_normal);
                honour.setTextColor(Color.BLACK);
                honour.setBackgroundResource(R.drawable.mid_normal);
                works.setTextColor(Color.RED);
                works.setBackgroundResource(R.drawable.right_select);
                // Works shows the section parsed from "showreel".
                setStarFileValue(worksPoint);
                break;

            default:break;
        }
    }
    
    GetStarDataTask starDataTask;
    
    /**
     * onPreExecute shows a waiting dialog, doInBackground fills the StarPoint fields through
     * getStarPoint, and onPostExecute closes the dialog and shows the basic section. The result
     * list is unused; doInBackground returns null.
     */
    public class GetStarDataTask extends AsyncTask<Void,Void,ArrayList<Void>>{
        Dialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // No dialog is built if the activity is already finishing, so dialog can stay null;
            // onPostExecute checks for that before dismissing.
            if (!StarDataActivity.this.isFinishing()) {
                dialog = DialogMag.buildDialog2(StarDataActivity.this, getString(R.string.prompt), getString(R.string.waiting));
                dialog.show();
            }
        }
        @Override
        protected ArrayList<Void> doInBackground(Void... params) {
            getStarPoint();
            return null;
        }
        @Override
        protected void onPostExecute(ArrayList<Void> result) {
            super.onPostExecute(result);
            if (!StarDataActivity.this.isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // Runs even when loading failed; basicPoint is then null and the fragment shows the
            // no-data text.
            setStarFileValue(basicPoint);
        }
        void getStarPoint() {
            // The parameters are the user's id and token from SolraLixDragonApp, three fixed
            // option strings and the SID constant, all built into a GETARCHIVE URL.
            HashMap<String, String> paras = new HashMap<String, String>();
            paras.put("uid", SolraLixDragonApp.myuserid);
            paras.put("token", SolraLixDragonApp.token);
            paras.put("pmtfs", "300-550");
			paras.put("mmtfs", "400-300");
			paras.put("vmtfs", "200-100,300-550");
            paras.put("sid", Constants.SID);
            JSONObject json = ServerStub.JSONRequest(ServerStub.buildURL(paras, Constants.GETARCHIVE), false);
            // Anything other than a non-null response with status 200 leaves all four fields
            // untouched.
            if (json != null && json.optInt("status") == 200) {
                json = json.optJSONObject("attachment");
                JSONObject basicsJson = json.optJSONObject("basics");
                JSONObject memorabiliaJson = json.optJSONObject("memorabilia");
                JSONObject honourJson = json.optJSONObject("honour");
                JSONObject showreelJson = json.optJSONObject("showreel");
                
                // Each section is built only when its object is present, so a missing section
                // keeps its previous value, which is null on the first load.
                if (basicsJson != null) {
                    basicPoint = new StarPoint();
                    basicPoint.fillThis(basicsJson);
                }
                if (memorabiliaJson != null) {
                    bignewsPoint = new StarPoint();
                    bignewsPoint.fillThis(memorabiliaJson);
                }
                if (honourJson != null) {
                    honourPoint = new StarPoint();
                    honourPoint.fillThis(honourJson);
                }
                if (showreelJson != null) {
                    worksPoint = new StarPoint();
                    worksPoint.fillThis(showreelJson);
                }
            }
        }
    }
   
    /**
     * Chooses the fragment's setContent overload. A point with at least one photo uses the
     * overload that takes photos, and a point without photos uses the text-only one. A null point
     * shows the no_data string as both title and content.
     */
    private void setStarFileValue(StarPoint point) {
        if (point != null) {
            if (point.getPhotos() != null && point.getPhotos().size() > 0) {
                ((StarFileFragment)starFileFragment).setContent(point.getTitle(), point.getContent(), point.getPhotos());                
            } else {
                ((StarFileFragment)starFileFragment).setContent(point.getTitle(), point.getContent());
            }
        } else {
            ((StarFileFragment)starFileFragment).setContent(SolraLixDragonApp.app.getString(R.string.no_data),SolraLixDragonApp.app.getString(R.string.no_data));
        }
    }
    
}
