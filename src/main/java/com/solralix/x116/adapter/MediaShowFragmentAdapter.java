/*
 * Builds one pager fragment per page from one of two lists: album photo items when type is 1,
 * otherwise the XFile list. The constructor chosen sets the mode, since only the photo
 * constructors set type and photos. The first constructor keeps the like flags, activity and
 * StarPoint that MediaFragment pages receive, and relies on setData to fill the file list.
 * getCount and getItem must agree on which list is in use, and both test the same type value.
 */
package com.solralix.x116.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.solralix.x116.data.CycleImageItem;
import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.entity.XFile;
import com.solralix.x116.fragments.AlbumsItemFragment;
import com.solralix.x116.fragments.MediaFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaShowFragmentAdapter extends FragmentStatePagerAdapter implements Serializable{
	ArrayList<XFile> files = new ArrayList<XFile>();
	boolean refreshStartItem = false;
	boolean showInteract = false;
	boolean showLike = false;
	boolean islike = false;
	List<CycleImageItem> photos = new ArrayList<CycleImageItem>();
	private int type;
	Activity activity;
    FragmentManager fm;
    private StarPoint starPoint;
    private AlbumsItemFragment.CallActivity callActivity;
    
    /**
     * Leaves type at its default of 0, so getCount and getItem read files, which stays empty until
     * setData is called.
     */
    public MediaShowFragmentAdapter(FragmentManager fm, Activity activity, boolean showLike, boolean islike, int groupIndex, StarPoint starPoint) {
        super(fm);
        this.activity = activity;
        this.fm = fm;
        this.showLike = showLike;
        this.islike = islike;
        this.starPoint = starPoint;
    }
    /**
     * Only a type of 1 selects photos; with any other type the empty files list is read, so the
     * count is 0.
     */
    public MediaShowFragmentAdapter(FragmentManager fm, List<CycleImageItem> photos, int type) {
		super(fm);
		this.fm = fm;
		this.photos = photos;
		this.type = type;
	}
    public MediaShowFragmentAdapter(FragmentManager fm, List<CycleImageItem> photos, int type, AlbumsItemFragment.CallActivity callAct) {
		super(fm);
		this.fm = fm;
		this.photos = photos;
		this.type = type;
		callActivity = callAct;
	}

    

	/**
	 * A null list is ignored and keeps the current entries; otherwise the entries are copied into
	 * this adapter's own list, so later adds or removes on the caller's list are not seen.
	 */
	public void setData(ArrayList<XFile> filelist) {
        if (filelist != null) {
            files.clear();
            files.addAll(filelist);
        }
    }
    public ArrayList<XFile> getFiles() {
		return files;
	}
    

    public boolean refreshView(View container, int position) {
        return false;
    }
	@Override
	public int getCount() {
		// With type 1 and null photos this falls through to the file count, so getItem is not
		// asked for a photo position.
		if(type == 1 && photos != null){
			return photos.size();
		}
		
		return files==null?0:files.size();
	}

	@Override
	public Fragment getItem(int position) {
		// type 1 pages show album photos, all others show media files
		return type == 1? AlbumsItemFragment.newInstance(photos.get(position), callActivity):MediaFragment.newInstance(files.get(position), activity, showLike, islike, starPoint, position);
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
    }
	@Override
	public int getItemPosition(Object object) {
		// always recreate pages when the data set changes
		return POSITION_NONE;
	}

}
