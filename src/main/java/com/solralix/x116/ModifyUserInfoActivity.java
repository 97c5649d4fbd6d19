/*
 * Edits the profile in the ShowUserInfo passed as the "userinfo" extra. It shows id, VIP mark,
 * nickname, signature, gender, birthday with derived age and sign, city and head image, and makes
 * them editable only when the profile's id matches the logged-in user's. Each edit sends one
 * UserInfoTask request, and its callback sets modify. A head image goes through a context menu,
 * then onActivityResult, a FileUploadService started on a worker thread, and an upload broadcast
 * caught by uploadReceiver, which sends the resulting mid. onDestroy unregisters the receiver and,
 * if modify was set, sends two local update broadcasts.
 */
package com.solralix.x116;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solralix.service.FileUploadService;
import com.solralix.x116.Analytics.AnalyticBaseActivity;
import com.solralix.x116.emoji.ParseMsgUtil;
import com.solralix.x116.entity.ShowUserInfo;
import com.solralix.x116.entity.XFile;
import com.solralix.x116.http.task.UserInfoTask;
import com.solralix.x116.utils.CameraUtil;
import com.solralix.x116.utils.DialogMag;
import com.solralix.x116.utils.SolralixBitmapDisplayer;
import com.solralix.x116.utils.MediaUtils;
import com.solralix.x116.utils.TimeUtil;
import com.solralix.x116.utils.WidgetUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * 修改个人信息
 */
public class ModifyUserInfoActivity extends AnalyticBaseActivity{
	
	private ShowUserInfo userInfo;
	/**
	 * Birthday in milliseconds; constellation reads it and the date picker opens on it. It is
	 * replaced after a successful pick.
	 */
	private long tmpBirthday;
	/**
	 * Set to 300 when a camera or album pick starts; onActivityResult copies it into the new
	 * XFile.
	 */
	private int type;
	private String cityStr = "Unkown";
	/**
	 * Index 0 is male and 1 is female. It is built from app strings when the class initialises, so
	 * SolraLixDragonApp.app must already be set by then.
	 */
	private static String[] gender={SolraLixDragonApp.app.getString(R.string.male),SolraLixDragonApp.app.getString(R.string.female)};
	/**
	 * Set by any update callback; onDestroy reads it to decide whether to broadcast.
	 */
	boolean modify = false;
	private int genderSelect = 0;
	private TextView id, city, age, birthday, constellation, userGender;
	private EditText nick, sign;
	private ImageView headface;
	
	/**
	 * The ImageView the chooser was opened for. uploadReceiver uses its tag as the request field
	 * name and may set the new bitmap on it.
	 */
	private ImageView view;
	private ImageView vipIcon;
	/**
	 * Shown while an upload runs and dismissed only in uploadReceiver's request callback.
	 */
	private Dialog waiting;
	/**
	 * The file picked or shot last. The upload thread and the receiver callback both read it.
	 */
	private XFile xFile;
	CameraUtil cameraUtil;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_userinfofragment);
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(uploadReceiver, new IntentFilter("com.solralix.xingji.alluploaded"));
		userInfo = (ShowUserInfo)getIntent().getSerializableExtra("userinfo");
		// The intent must carry a non-null "userinfo", since it is read here with no check.
		cityStr = userInfo.getLevel1();
		initView();
	}

	private void initView() {
		id = (TextView)findViewById(R.id.id);
		nick = (EditText)findViewById(R.id.nick);
		vipIcon = (ImageView)findViewById(R.id.vip_icon);
		city = (TextView)findViewById(R.id.city);
		sign = (EditText)findViewById(R.id.user_sign);
		age = (TextView)findViewById(R.id.age);
		birthday = (TextView)findViewById(R.id.birthday);
		constellation = (TextView)findViewById(R.id.constellation);
		userGender = (TextView)findViewById(R.id.user_gender);
		cameraUtil = new CameraUtil();
		headface = (ImageView)findViewById(R.id.headface);
		fillHeaderViews(userInfo);
	}


	private void fillHeaderViews(final ShowUserInfo userInfo){
		if(userInfo!=null){
			id.setText("ID:"+userInfo.getId());
			// Only a VIP value of 1 shows the icon; any other value hides it.
			if(userInfo.getVip()==1){
				vipIcon.setVisibility(View.VISIBLE);
			}else {
				vipIcon.setVisibility(View.GONE);
			}
			
			nick.setText(userInfo.getNickname());
			WidgetUtils.setEmojiText(nick, userInfo.getNickname());
			
			WidgetUtils.setEmojiText(sign, userInfo.getSign());
			// Gender codes are 1 = male and 2 = female. The dialog and the gender array use 0 =
			// male and 1 = female, so the upload sends genderSelect+1. genderSelect starts at the
			// index that the dialog shows checked.
			genderSelect=userInfo.getGender()==1?0:1;
			// Any gender other than 1 maps genderSelect to 1, so a stored 0 shows "unknown" here
			// but makes the dialog check female.
			if(userInfo.getGender()==2){
				userGender.setText(R.string.female);
			}else if (userInfo.getGender()==1) {
				userGender.setText(R.string.male);
			}else {
				userGender.setText(R.string.unkown);
			}
			
			tmpBirthday = userInfo.getBirthday();
			// Must run after tmpBirthday is set, since it fills birthday, age and sign from it.
			constellation();
			city.setText(cityStr);

		}else{
			nick.setText("");
			sign.setText("");
			headface.setImageResource(R.drawable.default_circle_user_img);
			Toast.makeText(SolraLixDragonApp.app, SolraLixDragonApp.app.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
		// The edit listeners are attached only for the user's own profile; other profiles stay
		// read-only. The last argument is modifytype: 0 selects the nickname rules and 1 the
		// signature rules.
		if(SolraLixDragonApp.user.getId().equals(userInfo.getId())){
			sign.setOnClickListener(new UserViewClickListener(SolraLixDragonApp.app.getString(R.string.input_new_sign), "sign", 1));
			nick.setOnClickListener(new UserViewClickListener(SolraLixDragonApp.app.getString(R.string.input_new_username), "nick", 0));
			headface.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ModifyUserInfoActivity.this.showChooser(headface);
				}
			});
			
			birthday.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showBirthdayPicker(tmpBirthday);

				}
			});
			
			userGender.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					AlertDialog builder = new AlertDialog.Builder(ModifyUserInfoActivity.this).setTitle(SolraLixDragonApp.app.getString(R.string.gender))        
				    		.setSingleChoiceItems(gender,userInfo.getGender()==1?0:1, new DialogInterface.OnClickListener() {                
				    			// Selecting an item updates genderSelect and userInfo's gender at
				    			// once, before OK is pressed, so the next opening checks that item
				    			// even after Cancel.
				    			public void onClick(DialogInterface dialog, int which) {                    
				    				     genderSelect=which;
				    				     if(which==0){
				    				    	 userInfo.setGender(1);
				    				     }else {
											userInfo.setGender(2);
										}
				    			} 
				    		}).setPositiveButton(SolraLixDragonApp.app.getString(R.string.ok), new DialogInterface.OnClickListener() {
				    			
				    			@Override
				    			public void onClick(DialogInterface arg0, int arg1) {
									// The label changes before the request is sent and does not
									// wait for the reply.
									userGender.setText(gender[genderSelect]);
				    				UserInfoTask usi = new UserInfoTask(1, new UserInfoTask.UserCallBack() {
										
										@Override
										public void getUser(ShowUserInfo userInfo) {
											modify = true;
										}
									});
				    				// If the user only presses OK, genderSelect still holds the
				    				// index that the dialog showed checked.
				    				usi.executeA( new String[] { "gender", (genderSelect+1)+"" ,0+""});
								}
							})
							.setNegativeButton(SolraLixDragonApp.app.getString(R.string.cancel), null).create();
				    		builder.show();
				}
			});
			
			
		}
		// The head image is loaded for every profile, rounded, with the default image as
		// placeholder.
		Picasso.with(SolraLixDragonApp.app).load(userInfo.getHeadimage()).placeholder(R.drawable.default_circle_user_img).transform(SolralixBitmapDisplayer.ROUND).into(headface);
			
	}
	
	
	/**
	 * The view is registered only for this one opening; the menu is built inside openContextMenu,
	 * so unregistering right after keeps a long press on the image from opening it later.
	 */
	public void showChooser(ImageView view){
		this.view = view;
		registerForContextMenu(view);
		openContextMenu(this.view);
		unregisterForContextMenu(view);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 1 and 2 must match the cases in onContextItemSelected.
		menu.add(0, 1, 0, R.string.take_photo);
		menu.add(0, 2, 0, R.string.my_album);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case 1:
			cameraUtil.startShoot(this, 300);
			type = 300;
			break;
			
		case 2:
			cameraUtil.albumPic(this, 300);
			type = 300;
			break;
		
			
		}
		// Unknown ids set nothing and fall through to the default handling.
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Expects a "files" list in the broadcast; a missing or empty list is ignored, and only the
	 * first file's mid is sent.
	 */
	private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			final ArrayList<XFile> fs = (ArrayList<XFile>) intent.getSerializableExtra("files");
			if (fs != null && fs.size() > 0) {

				String mids = fs.get(0).getMid();
				UserInfoTask usi = new UserInfoTask(1, new UserInfoTask.UserCallBack() {
					
					@Override
					public void getUser(ShowUserInfo userInfo) {
						if(waiting != null){
							if(waiting.isShowing()){
								waiting.dismiss();
							}
						}
						modify =true;
						String imgurl = xFile.getFullPath();
						// A path starting with "http" reloads the logged-in user's head image. Any
						// other path is treated as a local file, and its thumbnail is rounded and
						// set on view.
						if(imgurl.startsWith("http")){
							Picasso.with(SolraLixDragonApp.app).load(SolraLixDragonApp.user.getHeadimage()).placeholder(R.drawable.default_circle_user_img).transform(SolralixBitmapDisplayer.ROUND).into(headface);
						}else {
							Bitmap bitmap = MediaUtils.generateLocalImgThumbnail(imgurl);
							view.setImageBitmap(SolralixBitmapDisplayer.getRoundedCornerBitmap(bitmap));
						}
					}
				});
				// The field name comes from the chooser view's tag, so that view must carry a
				// String tag.
				usi.executeA(new String[]{(String)view.getTag(), mids, -1+""});
				
			}

		}
	};

	@Override
	public void onDestroy() {

		super.onDestroy();
		unregisterReceiver(uploadReceiver);
		// The update broadcasts go out only if at least one request callback set modify during
		// this screen's life.
		if (modify) {
			Intent intent = new Intent("com.solralix.update.action");
			LocalBroadcastManager.getInstance(SolraLixDragonApp.app).sendBroadcast(intent);
			Intent updateIntent = new Intent("com.solralix.update.userinfo.action");
			LocalBroadcastManager.getInstance(SolraLixDragonApp.app).sendBroadcast(updateIntent);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The 300 passed in is stored as the file type.
		if (requestCode == CameraUtil.REQUEST_SHOOT) {
			if (resultCode == RESULT_OK) {
				xFile = new XFile();
				xFile.setType(type);
				cameraUtil.takePhotoOK(ModifyUserInfoActivity.this);
				cameraUtil.getLatestFile(ModifyUserInfoActivity.this,xFile);
				Log.d("capture", "shoot one");
				// The service is started off the main thread with a one-item list, and the waiting
				// dialog is shown right after.
				new Thread(new Runnable() {

					@Override
					public void run() {
						
						com.solralix.x116.entity.ArrayList<XFile> fs = new com.solralix.x116.entity.ArrayList<XFile>();

						fs.add(xFile);

						Intent it = new Intent(ModifyUserInfoActivity.this,FileUploadService.class);
						it.putExtra("files", fs);
						startService(it);

					}

				}).start();
				waiting = DialogMag.buildDialog2(ModifyUserInfoActivity.this,
						getString(R.string.prompt),
						getString(R.string.waiting));
				waiting.show();
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(ModifyUserInfoActivity.this,
						getString(R.string.photo_cancel), Toast.LENGTH_LONG)
						.show();
				if (xFile == null) {
					Log.d("capture", "xfile null");
				}
			} else {
				Toast.makeText(SolraLixDragonApp.app,
						getString(R.string.photo_error), Toast.LENGTH_LONG)
						.show();
			}
		} else if (requestCode == CameraUtil.REQUEST_ALBUM) {
			if (resultCode == RESULT_OK) {
				xFile = new XFile();
				xFile.setType(type);
				cameraUtil.getAlbumFile(ModifyUserInfoActivity.this,
						data.getData(), xFile);
				new Thread(new Runnable() {

					@Override
					public void run() {
						
						com.solralix.x116.entity.ArrayList<XFile> fs = new com.solralix.x116.entity.ArrayList<XFile>();
						fs.add(xFile);
						Intent it = new Intent(ModifyUserInfoActivity.this,FileUploadService.class);
						it.putExtra("files", fs);
						startService(it);
					}

				}).start();
				waiting = DialogMag.buildDialog2(ModifyUserInfoActivity.this,
						getString(R.string.prompt),
						getString(R.string.waiting));
				waiting.show();
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(SolraLixDragonApp.app,
						getString(R.string.album_cancel), Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(SolraLixDragonApp.app,
						getString(R.string.album_error), Toast.LENGTH_LONG)
						.show();
			}
		}
	}
	
	private void showBirthdayPicker(long date) {
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				// Only the year is compared. A year past the current one is refused, but a later
				// day within the current year is accepted.
				int currYear = Integer.parseInt(TimeUtil.getYear(System.currentTimeMillis()));
				if(year>currYear){
					Toast.makeText(SolraLixDragonApp.app, R.string.modify_birthday_hint, Toast.LENGTH_SHORT).show();
					return;
				}
				// DatePicker months start at 0; +1 gives calendar months, for example month=0 gives
				// "1990-1-5".
				String birthdayStr = year+"-"+(month+1)+"-"+day;
				UserInfoTask usi = new UserInfoTask(1, new UserInfoTask.UserCallBack() {
					
					@Override
					public void getUser(ShowUserInfo userInfo) {
						modify = true;
					}
				});
				// The request is sent before the local parse. If parsing fails, the server still
				// gets the new date, while tmpBirthday and the labels keep the old one.
				usi.executeA(new String[]{"birthday",birthdayStr,-1+""});
				try {
					tmpBirthday = TimeUtil.stringToLong(birthdayStr + " " + "00:00:00","yyyy-MM-dd HH:mm:ss");
					constellation();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		};
		String year = TimeUtil.getYear(date);
		String month = TimeUtil.getMonth(date);
		String day = TimeUtil.getDay(date);
		// If any part is null, the picker opens on 1 January 1970. Otherwise the month is shifted
		// down by one, so "3" opens at index 2.
		if (year != null && month != null && day != null) {
			DatePickerDialog datePickerDialog = new DatePickerDialog(ModifyUserInfoActivity.this, 
					onDateSetListener,Integer.parseInt(year),Integer.parseInt(month)-1, Integer.parseInt(day));

			datePickerDialog.show();
		}else{
			DatePickerDialog datePickerDialog = new DatePickerDialog(ModifyUserInfoActivity.this, 
					onDateSetListener,1970, 0, 1);

			datePickerDialog.show();
		}
		
	}
	
	private void constellation(){
		birthday.setText(TimeUtil.getTime(new Date(tmpBirthday), "yyyy-MM-dd"));
		// Age is the difference in calendar years only. For example, a birthday in December 1990
		// shows 30 throughout the year 2020.
		final int year = Integer.parseInt(TimeUtil.getYear(tmpBirthday));
		final int currYear = Integer.parseInt(TimeUtil.getYear(System.currentTimeMillis()));
		age.setText(String.valueOf(currYear - year));
		constellation.setText(TimeUtil.getConstellation(tmpBirthday));
	}
	
	
	/**
	 * 修改昵称或签名并提交服务器
	 */
	class UserViewClickListener implements View.OnClickListener{

		/**
		 * lblMsg is the prompt shown above the input, requestParam is the field name sent in the
		 * request, and modifytype is 0 for nickname and anything else for signature.
		 */
		String lblMsg;
		String requestParam;
		int modifytype;
		UserViewClickListener(String msg,String reqParam,int type){
			this.lblMsg=msg;
			this.requestParam=reqParam;
			this.modifytype=type;
		}
		@Override
		public void onClick(View arg0) {
			LayoutInflater factory = LayoutInflater.from(SolraLixDragonApp.app);
			final View textEntryView = factory.inflate(R.layout.modify_user_info, null);
			TextView nickView = (TextView) textEntryView.findViewById(R.id.userinfo_view);
			final EditText editNickView = (EditText) textEntryView.findViewById(R.id.userinfo_edit);

			editNickView.setTextColor(Color.BLACK);
			nickView.setText(lblMsg);

			new AlertDialog.Builder(ModifyUserInfoActivity.this)
			.setTitle(R.string.modify_userinfo)
			.setView(textEntryView)
			.setPositiveButton(R.string.ok,

					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					// Input that is blank after trimming is refused with a toast, and nothing is
					// sent.
					if(editNickView.getText().toString().trim().equals("")){
						Toast.makeText(SolraLixDragonApp.app, R.string.empty_msg, Toast.LENGTH_SHORT).show();
					}else if (editNickView.getText().toString().trim().equals("")) {
						Toast.makeText(SolraLixDragonApp.app, R.string.empty_msg, Toast.LENGTH_SHORT).show();
					}else {
						if(modifytype==0){
							// Lengths are counted after trimming: at most 8 characters for a
							// nickname and 20 for a signature. For example, a 9-character nickname
							// is refused.
							if(editNickView.getText().toString().trim().length()>8){
								Toast.makeText(SolraLixDragonApp.app, R.string.nickname_index_outof_bounds, Toast.LENGTH_SHORT).show();
								return;
							}
						}else {
							if(editNickView.getText().toString().trim().length()>20){
								Toast.makeText(SolraLixDragonApp.app, R.string.sign_index_outof_bounds, Toast.LENGTH_SHORT).show();
								return;
							}
						}
						// The local view shows the untrimmed text, while the request sends the
						// trimmed text after convertToMsg. For example, "  abc " is shown with its
						// spaces but sent from "abc".
						if(modifytype==0){
							nick.setText(editNickView.getText().toString());
						}else if(modifytype==1){
							sign.setText(editNickView.getText().toString());
						}
						UserInfoTask usi = new UserInfoTask(1, new UserInfoTask.UserCallBack() {

										@Override
										public void getUser(ShowUserInfo userInfo) {
											modify=true;
										}
									});
						String nickname = ParseMsgUtil.convertToMsg(editNickView.getText().toString().trim(), SolraLixDragonApp.app);
						usi.executeA(new String[] { requestParam, nickname ,modifytype+""});
					}

				}
			})
			.setNegativeButton(R.string.cancel, null)
			.create().show();
		}
		
	}
	
}
