/*
 * Shows the current user's profile and lets each field be edited and sent to the server. initData
 * copies the cached UserInfo into the labels and into per-field state. Each row opens a dialog
 * that is built on first use and reused; its confirm button writes the chosen value into the
 * shared uInfo object and passes the whole object to upload. A new avatar goes through camera or
 * gallery, with runtime permission checks answered in onRequestPermissionsResult, then a square
 * UCrop crop saved as a JPEG, then updateAvatar, which uploads the file and then calls upload with
 * the returned avatar value.
 */
package com.teltarel.bottle.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.AvatarResult;
import com.teltarel.bottle.http.model.BaseResult;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.util.AvatarUtil;
import com.teltarel.bottle.util.CalendarUtils;
import com.teltarel.bottle.util.DateUtil;
import com.teltarel.bottle.util.FileUtil;
import com.teltarel.bottle.util.PermissionUtils;
import com.teltarel.bottle.widget.ConfirmDialog;
import com.teltarel.bottle.widget.FullDialog;
import com.teltarel.bottle.widget.PhotoShellDialog;
import com.teltarel.bottle.widget.SlidePickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MineActivity extends BaseActivity {
	/**
	 * Log tag, the simple class name.
	 */
	private String tag = MineActivity.class.getSimpleName();
	/**
	 * Built once by showPhotoDialog and shown again on later taps.
	 */
	private PhotoShellDialog photoDialog;
	@BindView(R.id.tv_title)TextView tv_title;
	@BindView(R.id.iv_avatar)CircleImageView iv_avatar;
	@BindView(R.id.tv_name_value)TextView tv_name_value;
	@BindView(R.id.tv_gender_value)TextView tv_gender_value;
	@BindView(R.id.tv_height_value)TextView tv_height_value;
	@BindView(R.id.tv_weight_value)TextView tv_weight_value;
	@BindView(R.id.tv_type_value)TextView tv_type_value;
	@BindView(R.id.tv_city_value)TextView tv_city_value;
	@BindView(R.id.tv_id_value)TextView tv_id_value;
	@BindView(R.id.tv_goal_value)TextView tv_goal_value;
	@BindView(R.id.sw_athlete)Switch sw_athlete;
	@BindView(R.id.tv_birth_value)TextView tv_birth_value;

	/**
	 * Bitmap decoded from the gallery result and handed to the cropper.
	 */
	private Bitmap selectedBitmap;
	private File outputFile;
	private Uri imageUri;

	private SlidePickerView spv_gender;
	private Dialog genderDialog;
	private String selectGender;
	/**
	 * Mirrors the gender label; set by initData and by the gender dialog's confirm, and passed to
	 * showGenderDialog to preselect a row.
	 */
	private boolean isMale;

	private Dialog nameDialog;
	/**
	 * Current nickname; also used to prefill the name dialog each time it opens.
	 */
	private String selectName = "";
	private EditText et_name;
	private Dialog goalDialog;
	/**
	 * Drinking-water target shown in tv_goal_value; the 1000 default holds only until initData
	 * reads the cached user.
	 */
	private int selectGoal = 1000;
	private EditText et_goal;
	private Dialog candlarDialog;
	private SlidePickerView spv_year,spv_month,spv_day;
	/**
	 * Zero-padded year, month and day strings for the birth pickers. initData does not set them
	 * from the stored birthday; the birth dialog's listeners and its confirm are what change them.
	 */
	private String selectYear = "2000";
	private String selectMonth = "08";
	private String selectDay = "05";
	private Dialog heightDialog;
	private SlidePickerView spv_height;
	private String selectHeight;
	private Dialog weightDialog;
	private SlidePickerView spv_weight;
	private String selectWeight;
	private SlidePickerView spv_type;
	private Dialog typeDialog;
	private String selectType;

	/**
	 * Birthday text shown in tv_birth_value, rebuilt on confirm as year, month and day joined by
	 * hyphens.
	 */
	private String birthDay;
	/**
	 * Absolute path of the cropped avatar saved in the app files directory.
	 */
	private String avatarPath;

	/**
	 * Kept within the picker ranges (height 60 to 270, weight 10 to 270) because the dialogs
	 * select a row by index computed from these values.
	 */
	private int height = 175;
	private int weight = 80;
	/**
	 * 1, 2 or 3, matching the three exercise labels; 1 stands for "SMALL", 2 for "MIDDLE", 3 for
	 * any other stored value.
	 */
	private int type;
	/**
	 * Shared profile object that every confirm handler mutates and then uploads; stays null when
	 * DataManager has no cached user.
	 */
	private UserInfo uInfo;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		// Views must be bound before initData, which writes straight into them.
		ButterKnife.bind(this);
		initData();
	}
	private void initData() {
		tv_title.setText(R.string.app_user_info);
		// With no cached user nothing below runs, so the labels keep their layout text and uInfo
		// stays null.
		UserInfo data = DataManager.getInstance().getUserInfo();
		if(data != null){
			uInfo = data;
			AvatarUtil.loadAvatar(this,data.getAvatar(),iv_avatar);
			selectName = data.getNickname();
			tv_name_value.setText(selectName);
			tv_id_value.setText(data.getId() + "");
			selectGoal = data.getDrinkingWaterTarget();
			tv_goal_value.setText(selectGoal + "");
			// DateUtil.toDate turns the stored birthday into the text shown; the birth dialog
			// later converts back with DateUtil.getDate.
			birthDay = DateUtil.toDate(data.getBirthday());
			tv_birth_value.setText(birthDay);
			String gender = data.getGender();
			// Only the exact string "MALE" counts as male; null or any other value is shown as
			// female.
			if(gender != null && gender.equals("MALE")){
				isMale = true;
			}else{
				isMale = false;
			}
			tv_gender_value.setText(isMale ? getString(R.string.app_male) : getString(R.string.app_female));
			height = data.getHeight();
			// Clamped because showHeightDialog selects index height - 60 in a list starting at 60;
			// a stored 175 gives index 115, the row "175", while an unclamped 50 would give -10.
			if(height < 60){
				height = 60;
			}
			if(height > 270){
				height = 270;
			}
			tv_height_value.setText(height + "");
			weight = data.getWeight();
			// Same reason for weight, whose list starts at 10: 80 maps to index 70.
			if(weight < 10){
				weight = 10;
			}
			if(weight > 270){
				weight = 270;
			}
			tv_weight_value.setText(weight + "");

			String exerciseAmount = data.getExerciseAmount();
			// "SMALL" maps to 1, "MIDDLE" to 2, any other non-null text to 3, and null to 1.
			if(exerciseAmount != null){
				if(exerciseAmount.equals("SMALL")){
					type = 1;
					selectType = getString(R.string.app_type1);
				}else if(exerciseAmount.equals("MIDDLE")){
					type = 2;
					selectType = getString(R.string.app_type2);
				}else{
					type = 3;
					selectType = getString(R.string.app_type3);
				}
			}else{
				type = 1;
				selectType = getString(R.string.app_type1);
			}
			tv_type_value.setText(selectType);

			tv_city_value.setText(data.getCity());

			boolean sportsMan = data.isSportsMan();
			// The checked-change listener is already attached by ButterKnife.bind, so changing the
			// state here fires onCheckChanged and with it an upload.
			sw_athlete.setChecked(sportsMan);
		}
	}

	/**
	 * Routes each row tap to its dialog, passing the current value so the dialog opens on it.
	 */
	@OnClick({R.id.iv_back,R.id.rl_avatar,R.id.rl_gender,R.id.rl_goal, R.id.rl_nick_name,R.id.rl_birth,R.id.rl_height,R.id.rl_weight,R.id.rl_type})
	void onClick(View v){
		switch(v.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_avatar:
				showPhotoDialog();
				break;
			case R.id.rl_gender:
				showGenderDialog(isMale);
				break;
			case R.id.rl_nick_name:
				showNameDialog(selectName);
				break;
			case R.id.rl_goal:
				// Passed as text because the goal dialog fills an EditText.
				showGoalDialog(selectGoal + "");
				break;
			case R.id.rl_birth:
				showCandlarDialog(selectYear,selectMonth,selectDay);
				break;
			case R.id.rl_height:
				showHeightDialog(height);
				break;
			case R.id.rl_weight:
				showWeightDialog(weight);
				break;
			case R.id.rl_type:
				showTypeDialog(type);
				break;
		}
	}

	@OnCheckedChanged(R.id.sw_athlete)
	void onCheckChanged(CompoundButton buttonView, boolean isChecked){
		if(buttonView.getId() == R.id.sw_athlete){
			if(sw_athlete.isChecked()){
				uInfo.setSportsMan(true);
			}else{
				uInfo.setSportsMan(false);
			}
			upload(uInfo);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(tag,"requestCode = " + requestCode + "resultCode = " + resultCode);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// A capture intent with no output URI returns a small preview bitmap under the "data"
			// extra, which is what gets cropped.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			startCropActivity(photo);
		}else if(requestCode == 2 && resultCode == RESULT_OK){
			Uri imgUrl = data.getData(); // 获取系统返回的照片的Uri
			try {
				// A load failure only shows a toast, so the crop is never started.
				selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUrl);
				startCropActivity(selectedBitmap);
			} catch (Exception e) {
				// 处理异常
				e.printStackTrace();
				Toast.makeText(this, "Failed to load image", Toast.LENGTH_SHORT).show();
			}
		}else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
			final Uri resultUri = UCrop.getOutput(data);
			// try-with-resources closes the stream whether or not decoding works.
			try (InputStream in = getContentResolver().openInputStream(resultUri)) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// A null decode skips saving and uploading without any message.
				if(bitmap != null){
					iv_avatar.setImageBitmap(bitmap);
					File cacheDir = getApplicationContext().getFilesDir();
					// Always the same file name, so each new avatar overwrites the previous one.
					File cacheFile = new File(cacheDir,"avatar.jpg");
					avatarPath = cacheFile.getAbsolutePath();
					FileUtil.saveBitmapToFile(bitmap,avatarPath);
					updateAvatar(avatarPath);
				}

			} catch (IOException e) {
				// Read errors are only printed; the user gets no toast.
				e.printStackTrace();
			}
		}
	}

	/**
	 * UCrop needs a URI, so the bitmap is first written into the media store by getImageUri. The
	 * crop is fixed to a 1:1 ratio and written as JPEG at quality 100 to cropped_image.jpg in the
	 * cache directory, replacing any earlier crop; the result comes back to onActivityResult under
	 * UCrop.REQUEST_CROP.
	 */
	private void startCropActivity(Bitmap src){
		Uri inputUri = getImageUri(src);
		UCrop.Options options = new UCrop.Options();
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
		options.setCompressionQuality(100);
		UCrop.of(inputUri, Uri.fromFile(new File(getCacheDir(), "cropped_image.jpg")))
				.withAspectRatio(1, 1)
				.withOptions(options)
				.start(this);
	}

	/**
	 * MediaStore.Images.Media.insertImage adds the bitmap to the device image store under the
	 * title "Title" and returns its URI as a string, which is parsed and returned.
	 */
	private Uri getImageUri(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Shows an explanation first; on confirm the system prompt is raised with request code 1,
	 * which onRequestPermissionsResult answers by moving on to the storage check. Cancel just
	 * closes the dialog.
	 */
	private void requestCamera(){
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setContent("为了设置头像，请给予App摄像头权限");
		dialog.setOpt(getString(R.string.app_sure), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ActivityCompat.requestPermissions(MineActivity.this,new String[]{Manifest.permission.CAMERA},1);
			}
		});
		dialog.setNegOpt(getString(R.string.app_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Asks for both storage permissions together: request code 3 for the camera, 2 for the gallery.
	 */
	private void requestFile(int requestCode){
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setContent("为了设置头像，请给予App文件权限");
		// Dismisses before requesting so the system prompt is not shown under this dialog.
		dialog.setOpt(getString(R.string.app_sure), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ActivityCompat.requestPermissions(MineActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},requestCode);
			}
		});
		dialog.setNegOpt(getString(R.string.app_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The listener is attached only when the dialog is first created, so its callbacks stay the
	 * same on every later show.
	 */
	private void showPhotoDialog(){
		if(photoDialog == null){
			photoDialog = new PhotoShellDialog(this);
			photoDialog.setListener(new PhotoShellDialog.PhotoShellListener() {
				@Override
				public void onTakePhoto() {
					// From Android M on, permissions are granted at run time and must be checked:
					// camera first, then storage, and only then the capture. Below M they are
					// granted at install, so capture starts at once.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (ContextCompat.checkSelfPermission(MineActivity.this.getApplicationContext(),
								Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							requestCamera();
						} else {
							if(!PermissionUtils.isStorageEnabled2(MineActivity.this)){
								requestFile(3);
							}else{
								captureImage();
							}
						}
					} else {
						captureImage();
					}
				}

				@Override
				public void onChoosePhoto() {
					// Gallery picking needs both write and read storage permission; either one
					// missing starts the request with code 2.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
						if (ContextCompat.checkSelfPermission(MineActivity.this.getApplicationContext(),
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
								ContextCompat.checkSelfPermission(MineActivity.this.getApplicationContext(),
										Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							//申请权限
							requestFile(2);
						} else {
							//有权限，直接从相册选择
							pickImage();
						}
					}else {
						pickImage();
					}
				}

				@Override
				public void onCancel() {
				}
			});
		}
		photoDialog.show();
	}

	private void captureImage() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With no app able to take the capture intent, nothing is started and the user sees
		// nothing.
		if (cameraIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(cameraIntent, 1);
		}
	}

	private void pickImage(){
		// Request code 2 routes the picked image URI to the gallery branch of onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 1){
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Camera granted still leaves storage to check, so this may chain into a
					// second request with code 3 before capturing.
					if(!PermissionUtils.isStorageEnabled2(MineActivity.this)){
						requestFile(3);
					}else{
						captureImage();
					}
				} else {
					showToast(getString(R.string.app_camer_permission_not_granted));
				}
			} else {
				showToast(getString(R.string.app_camer_permission_not_granted));
			}
		}else if(requestCode == 2){
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					pickImage();
				} else {
					showToast(getString(R.string.app_sotrage_permission_not_granted));
				}
			} else {
				showToast(getString(R.string.app_sotrage_permission_not_granted));
			}
		}else if(requestCode == 3){
			if (grantResults.length > 0) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					captureImage();
				} else {
					showToast(getString(R.string.app_sotrage_permission_not_granted));
				}
			} else {
				showToast(getString(R.string.app_sotrage_permission_not_granted));
			}
		}
	}

	/**
	 * The parameter hides the isMale field; the confirm handler sets the field through
	 * MineActivity.this.
	 */
	private void showGenderDialog(boolean isMale){
		if(genderDialog == null){
			genderDialog = new FullDialog(this);
			View view = LayoutInflater.from(this).inflate(R.layout.view_one_sild, null);
			View mask = view.findViewById(R.id.view);
			spv_gender = (SlidePickerView) view.findViewById(R.id.spv_rate);
			Button cancel = (Button) view.findViewById(R.id.btn_cancel);
			Button sure = (Button) view.findViewById(R.id.btn_sure);
			List<String> list = new ArrayList<>();
			list.add(getString(R.string.app_male));
			list.add(getString(R.string.app_female));
			spv_gender.setData(list);
			spv_gender.setOnSelectListener(new SlidePickerView.onSelectListener() {
				@Override
				public void onSelect(String selected) {
					// Stores the picked label; confirm reads it, and nothing is uploaded until
					// then.
					selectGender = selected;
				}

				@Override
				public void onScroll(boolean isScrolling, String selected) {

				}
			});
			// Tapping the dim mask closes the dialog like cancel; setCanceledOnTouchOutside(false)
			// below leaves closing to these handlers.
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissGenderDialog();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissGenderDialog();
				}
			});
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissGenderDialog();
					tv_gender_value.setText(selectGender);
					// The label is compared with the localized male string; anything else is saved
					// as "FEMALE".
					if(selectGender.equals(getString(R.string.app_male))){
						MineActivity.this.isMale = true;
						uInfo.setGender("MALE");
					}else{
						MineActivity.this.isMale = false;
						uInfo.setGender("FEMALE");
					}
					upload(uInfo);
				}
			});
			genderDialog.setContentView(view);
			genderDialog.setCanceledOnTouchOutside(false);
		}
		// Reset on every show so a scroll left over from a cancelled session is not confirmed by
		// mistake; confirming without scrolling re-uploads the current gender.
		if(isMale){
			selectGender = getString(R.string.app_male);
			spv_gender.setSelected(selectGender);
		}else{
			selectGender = getString(R.string.app_female);
			spv_gender.setSelected(selectGender);
		}
		genderDialog.show();
	}

	private void dismissGenderDialog() {
		if(genderDialog != null){
			genderDialog.dismiss();
		}
	}

	/**
	 * Shares the view_name_edit layout with the goal dialog, but each has its own inflated view
	 * and EditText.
	 */
	private void showNameDialog(String name){
		if(nameDialog == null){
			nameDialog = new FullDialog(this);
			View view = LayoutInflater.from(this).inflate(R.layout.view_name_edit, null);
			View mask = view.findViewById(R.id.view);
			et_name = (EditText) view.findViewById(R.id.et_content);
			Button cancel = (Button) view.findViewById(R.id.btn_cancel);
			Button sure = (Button) view.findViewById(R.id.btn_sure);
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissNameDialog();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissNameDialog();
				}
			});
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissNameDialog();
					// Any text, even empty, is accepted and uploaded as the nickname.
					selectName = et_name.getText().toString();
					tv_name_value.setText(selectName);
					uInfo.setNickname(selectName);
					upload(uInfo);
				}
			});
			nameDialog.setContentView(view);
			nameDialog.setCanceledOnTouchOutside(false);
		}
		// Refilled on every show, so text typed before a cancel is discarded.
		et_name.setText(name);
		nameDialog.show();
	}

	private void dismissNameDialog() {
		if(nameDialog != null){
			nameDialog.dismiss();
		}
	}
	private void showGoalDialog(String goal){
		if(goalDialog == null){
			goalDialog = new FullDialog(this);
			View view = LayoutInflater.from(this).inflate(R.layout.view_name_edit, null);
			View mask = view.findViewById(R.id.view);
			et_goal = (EditText) view.findViewById(R.id.et_content);
			Button cancel = (Button) view.findViewById(R.id.btn_cancel);
			Button sure = (Button) view.findViewById(R.id.btn_sure);
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissGoalDialog();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissGoalDialog();
				}
			});
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissGoalDialog();
					// Empty or non-numeric text keeps the current goal and uploads nothing.
					try {
						// Parsing happens after the dialog closes, so bad input just closes it
						// with no message.
						selectGoal = Integer.parseInt(et_goal.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					tv_goal_value.setText(selectGoal+"");
					uInfo.setDrinkingWaterTarget(selectGoal);
					upload(uInfo);
				}
			});
			goalDialog.setContentView(view);
			goalDialog.setCanceledOnTouchOutside(false);
		}
		// The goal arrives already as text from onClick.
		et_goal.setText(goal);
		goalDialog.show();
	}

	private void dismissGoalDialog() {
		if(goalDialog != null){
			goalDialog.dismiss();
		}
	}

	/**
	 * Builds the three pickers on the first call only: years from 1920 to the current year, months
	 * "01" to "12", and a day count from CalendarUtils.getDay for the given year and month. When
	 * the chosen year is the current year, months and days are cut at today. Later calls only
	 * reselect values, and the year and month listeners rebuild the lists whenever the choice
	 * changes.
	 */
	private void showCandlarDialog(String year,String month,String time){
		if(candlarDialog == null){
			candlarDialog = new FullDialog(this);
			View view = LayoutInflater.from(this).inflate(R.layout.view_candlar, null);
			View mask = view.findViewById(R.id.view);
			Button cancel = (Button) view.findViewById(R.id.btn_cancel);
			Button sure = (Button) view.findViewById(R.id.btn_sure);
			spv_year = (SlidePickerView) view.findViewById(R.id.spv_year);
			spv_month = (SlidePickerView) view.findViewById(R.id.spv_month);
			spv_day = (SlidePickerView) view.findViewById(R.id.spv_day);
			List<String> years = new ArrayList<>();
			for(int i = 1920;i <= CalendarUtils.getCurYear();i++){
				years.add(i + "");
			}
			spv_year.setData(years);
			List<String> months = new ArrayList<>();
			for(int i = 1;i <=12;i++){
				// Items are zero-padded so they match the stored selectMonth and selectDay strings
				// passed to setSelected.
				if(i < 10){
					months.add("0" + i);
				}else{
					months.add(i + "");
				}
			}
			spv_month.setData(months);
			int day = CalendarUtils.getDay(year,month);
			List<String> days = new ArrayList<>();
			for(int i = 1;i <= day;i++){
				if(i < 10){
					days.add("0" + i);
				}else{
					days.add(i + "");
				}
			}
			spv_day.setData(days);
			// Empty arguments keep the field defaults; values from onClick overwrite them.
			if(!year.isEmpty()){
				spv_year.setSelected(year);
				selectYear = year;
			}
			if(!month.isEmpty()){
				spv_month.setSelected(month);
				selectMonth = month;
			}
			if(!time.isEmpty()){
				spv_day.setSelected(time);
				selectDay = time;
			}
			long current = DateUtil.getCurTime();
			int curYear = DateUtil.getYear(current);
			int curMonth = DateUtil.getMonth(current);
			int curDay = DateUtil.getDay(current);
			// Example: if the current month is 3 and selectMonth is "08", months become "01" to
			// "03" and the month resets to "01". iMonth keeps the value from before the reset, so
			// in that case the else branch lists all days of month 01.
			if(CalendarUtils.parseInt(selectYear) == curYear){
				List<String> curMonths = new ArrayList<>();
				for(int i = 1;i <=curMonth;i++){
					if(i < 10){
						curMonths.add("0" + i);
					}else{
						curMonths.add(i + "");
					}
				}
				spv_month.setData(curMonths);
				int iMonth = CalendarUtils.parseInt(selectMonth);
				if(iMonth > curMonth){
					selectMonth = "01";
				}
				spv_month.setSelected(selectMonth);
				if(iMonth == curMonth){
					List<String> curDays = new ArrayList<>();
					for(int i = 1;i <= curDay;i++){
						if(i < 10){
							curDays.add("0" + i);
						}else{
							curDays.add(i + "");
						}
					}
					spv_day.setData(curDays);
					// A day past today, within the current month, is reset to "01".
					if(CalendarUtils.parseInt(selectDay) > curDay){
						selectDay = "01";
					}
					spv_day.setSelected(selectDay);
				}else{
					int mDay = CalendarUtils.getDay(selectYear, selectMonth);
					List<String> curDays = new ArrayList<>();
					for(int i = 1;i <= mDay;i++){
						if(i < 10){
							curDays.add("0" + i);
						}else{
							curDays.add(i + "");
						}
					}
					spv_day.setData(curDays);
					if(CalendarUtils.parseInt(selectDay) > mDay){
						selectDay = "01";
					}
					spv_day.setSelected(selectDay);
				}
			}else{
				// Any year other than the current one gets the full day count for the selected
				// year and month.
				int mDay = CalendarUtils.getDay(selectYear, selectMonth);
				List<String> curDays = new ArrayList<>();
				for(int i = 1;i <= mDay;i++){
					if(i < 10){
						curDays.add("0" + i);
					}else{
						curDays.add(i + "");
					}
				}
				spv_day.setData(curDays);
				if(CalendarUtils.parseInt(selectDay) > day){
					selectDay = "01";
				}
				spv_day.setSelected(selectDay);
			}

			spv_year.setOnSelectListener(new SlidePickerView.onSelectListener() {
				@Override
				public void onSelect(String selected) {
					// Changing the year can shrink or grow both lists, so months and days are
					// rebuilt here, with the selected month and day reset to "01" when they fall
					// outside.
					selectYear = selected;
					long current = DateUtil.getCurTime();
					int curYear = DateUtil.getYear(current);
					int curMonth = DateUtil.getMonth(current);
					int curDay = DateUtil.getDay(current);
					if(CalendarUtils.parseInt(MineActivity.this.selectYear) == curYear){
						List<String> curMonths = new ArrayList<>();
						for(int i = 1;i <=curMonth;i++){
							if(i < 10){
								curMonths.add("0" + i);
							}else{
								curMonths.add(i + "");
							}
						}
						spv_month.setData(curMonths);
						int iMonth = CalendarUtils.parseInt(selectMonth);
						if(iMonth > curMonth){
							selectMonth = "01";
						}
						spv_month.setSelected(selectMonth);

						// Only the current month stops at today; earlier months keep all their days.
						int lastDay = CalendarUtils.parseInt(selectMonth) == curMonth ? curDay : CalendarUtils.getDay(selectYear, selectMonth);
						List<String> curDays = new ArrayList<>();
						for(int i = 1;i <= lastDay;i++){
							if(i < 10){
								curDays.add("0" + i);
							}else{
								curDays.add(i + "");
							}
						}
						spv_day.setData(curDays);
						if(CalendarUtils.parseInt(selectDay) > lastDay){
							selectDay = "01";
						}
						spv_day.setSelected(selectDay);
					}else{
						// Years other than the current one get all twelve months; selectMonth is
						// kept as it was, since every month exists.
						List<String> months = new ArrayList<>();
						for(int i = 1;i <=12;i++){
							if(i < 10){
								months.add("0" + i);
							}else{
								months.add(i + "");
							}
						}
						spv_month.setData(months);
						spv_month.setSelected(selectMonth);

						int mDay = CalendarUtils.getDay(selectYear, selectMonth);
						List<String> curDays = new ArrayList<>();
						for(int i = 1;i <= mDay;i++){
							if(i < 10){
								curDays.add("0" + i);
							}else{
								curDays.add(i + "");
							}
						}
						spv_day.setData(curDays);
						// Example: day "31" with a 30-day month resets to "01", not to the last
						// day.
						if(CalendarUtils.parseInt(selectDay) > mDay){
							selectDay = "01";
						}
						spv_day.setSelected(selectDay);
					}
				};

				@Override
				public void onScroll(boolean isScrolling, String selected) {

				}
			});
			spv_month.setOnSelectListener(new SlidePickerView.onSelectListener() {
				@Override
				public void onSelect(String selected) {
					// Only the day list depends on the month, so just that list is rebuilt.
					selectMonth = selected;

					long current = DateUtil.getCurTime();
					int curYear = DateUtil.getYear(current);
					int curMonth = DateUtil.getMonth(current);
					int curDay = DateUtil.getDay(current);
					if(CalendarUtils.parseInt(MineActivity.this.selectYear) == curYear){
						if(CalendarUtils.parseInt(selectMonth) == curMonth){
							List<String> curDays = new ArrayList<>();
							for(int i = 1;i <= curDay;i++){
								if(i < 10){
									curDays.add("0" + i);
								}else{
									curDays.add(i + "");
								}
							}
							spv_day.setData(curDays);
							if(CalendarUtils.parseInt(selectDay) > curDay){
								selectDay = "01";
							}
							spv_day.setSelected(selectDay);
						}else{
							int mDay = CalendarUtils.getDay(selectYear, selectMonth);
							List<String> curDays = new ArrayList<>();
							for(int i = 1;i <= mDay;i++){
								if(i < 10){
									curDays.add("0" + i);
								}else{
									curDays.add(i + "");
								}
							}
							spv_day.setData(curDays);
							if(CalendarUtils.parseInt(selectDay) > mDay){
								selectDay = "01";
							}
							spv_day.setSelected(selectDay);
						}
					}else{
						int mDay = CalendarUtils.getDay(selectYear, selectMonth);
						List<String> curDays = new ArrayList<>();
						for(int i = 1;i <= mDay;i++){
							if(i < 10){
								curDays.add("0" + i);
							}else{
								curDays.add(i + "");
							}
						}
						spv_day.setData(curDays);
						if(CalendarUtils.parseInt(selectDay) > mDay){
							selectDay = "01";
						}
						spv_day.setSelected(selectDay);
					}
				}

				@Override
				public void onScroll(boolean isScrolling, String selected) {

				}
			});
			spv_day.setOnSelectListener(new SlidePickerView.onSelectListener() {
				@Override
				public void onSelect(String selected) {
					// Day changes affect no other picker; the value is only read on confirm.
					selectDay = selected;
				}

				@Override
				public void onScroll(boolean isScrolling, String selected) {

				}
			});
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissCandlarDialog();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissCandlarDialog();
				}
			});
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissCandlarDialog();
					// Joins the zero-padded strings with hyphens; DateUtil.getDate converts that
					// text into the value stored on uInfo.
					birthDay = selectYear + "-" + selectMonth + "-" + selectDay;
					tv_birth_value.setText(birthDay);
					uInfo.setBirthday(DateUtil.getDate(birthDay));
					upload(uInfo);
				}
			});
			candlarDialog.setContentView(view);
			candlarDialog.setCanceledOnTouchOutside(false);
			candlarDialog.show();
		}else{
			// Later shows only reselect; the lists keep whatever the last year and month change
			// built.
			if(!year.isEmpty()){
				spv_year.setSelected(year);
				selectYear = year;
			}else{
				spv_year.setSelected("2015");
				selectYear = "2015";
			}
			if(!month.isEmpty()){
				spv_month.setSelected(month);
				selectMonth = month;
			}else{
				spv_month.setSelected("3");
				selectMonth = "3";
			}
			if(!time.isEmpty()){
				spv_day.setSelected(time);
				selectDay = time;
			}else{
				spv_day.setSelected("30");
				selectDay = "30";
			}
			candlarDialog.show();
		}
	}

	private void dismissCandlarDialog() {
		if(candlarDialog != null){
			candlarDialog.dismiss();
		}
	}

	/**
	 * Rows run from 60 to 270, so a height's row index is height - 60; 175 selects index 115.
	 */
	private void showHeightDialog(int height){
		if(heightDialog == null){
			heightDialog = new FullDialog(this);
			View view = LayoutInflater.from(this).inflate(R.layout.view_one_sild, null);
			View mask = view.findViewById(R.id.view);
			Button cancel = (Button) view.findViewById(R.id.btn_cancel);
			Button sure = (Button) view.findViewById(R.id.btn_sure);
			spv_height = (SlidePickerView) view.findViewById(R.id.spv_rate);
			List<String> list = new ArrayList<>();
			for(int i = 60;i <= 270;i++){
				list.add(i + "");
			}
			spv_height.setData(list);
			spv_height.setOnSelectListener(new SlidePickerView.onSelectListener() {
				@Override
				public void onSelect(String selected) {
					selectHeight = selected;
				}

				@Override
				public void onScroll(boolean isScrolling, String selected) {

				}
			});
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissHeightDialog();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissHeightDialog();
				}
			});
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissHeightDialog();
					// selectHeight is set before every show, so confirming without scrolling
					// re-uploads the current height.
					if(selectHeight != null){
						MineActivity.this.height = Integer.parseInt(selectHeight);
						tv_height_value.setText(MineActivity.this.height + "");
						uInfo.setHeight(MineActivity.this.height);
						upload(uInfo);
					}
				}
			});
			heightDialog.setContentView(view);
			heightDialog.setCanceledOnTouchOutside(false);
		}
		selectHeight = height + "";
		spv_height.setSelected(height - 60);
		heightDialog.show();
	}

	private void dismissHeightDialog(){
		if(heightDialog != null){
			heightDialog.dismiss();
		}
	}

	/**
	 * Rows run from 10 to 270, so a weight's row index is weight - 10; 80 selects index 70.
	 */
	public void showWeightDialog(int weight) {
		if(weightDialog == null){
			weightDialog = new FullDialog(this);
			View view = LayoutInflater.from(this).inflate(R.layout.view_one_sild, null);
			View mask = view.findViewById(R.id.view);
			Button cancel = (Button) view.findViewById(R.id.btn_cancel);
			Button sure = (Button) view.findViewById(R.id.btn_sure);
			spv_weight = (SlidePickerView) view.findViewById(R.id.spv_rate);
			List<String> list = new ArrayList<>();
			for(int i = 10;i <= 270;i++){
				list.add(i + "");
			}
			spv_weight.setData(list);
			spv_weight.setOnSelectListener(new SlidePickerView.onSelectListener() {
				@Override
				public void onSelect(String selected) {
					selectWeight = selected;
				}

				@Override
				public void onScroll(boolean isScrolling, String selected) {

				}
			});
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissWeightDialog();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissWeightDialog();
				}
			});
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissWeightDialog();
					// Blank text is skipped as well as null, so a blank selection uploads nothing.
					if(selectWeight != null && !selectWeight.isEmpty()){
						MineActivity.this.weight = Integer.parseInt(selectWeight);
						tv_weight_value.setText(MineActivity.this.weight + "");
						uInfo.setWeight(MineActivity.this.weight);
						upload(uInfo);
					}
				}
			});
			weightDialog.setContentView(view);
			weightDialog.setCanceledOnTouchOutside(false);
		}
		selectWeight = weight + "";
		spv_weight.setSelected(weight - 10);
		weightDialog.show();
	}

	private void dismissWeightDialog(){
		if(weightDialog != null){
			weightDialog.dismiss();
		}
	}

	/**
	 * Three labels map to type 1, 2 and 3; confirm maps the chosen label back to "SMALL", "MIDDLE"
	 * or "HIGH" and uploads it.
	 */
	private void showTypeDialog(int type){
		if(typeDialog == null){
			typeDialog = new FullDialog(this);
			View view = LayoutInflater.from(this).inflate(R.layout.view_one_sild, null);
			View mask = view.findViewById(R.id.view);
			spv_type = (SlidePickerView) view.findViewById(R.id.spv_rate);
			Button cancel = (Button) view.findViewById(R.id.btn_cancel);
			Button sure = (Button) view.findViewById(R.id.btn_sure);
			List<String> list = new ArrayList<>();
			list.add(getString(R.string.app_type1));
			list.add(getString(R.string.app_type2));
			list.add(getString(R.string.app_type3));
			spv_type.setData(list);
			spv_type.setOnSelectListener(new SlidePickerView.onSelectListener() {
				@Override
				public void onSelect(String selected) {
					selectType = selected;
				}

				@Override
				public void onScroll(boolean isScrolling, String selected) {

				}
			});
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissTypeDialog();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissTypeDialog();
				}
			});
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissTypeDialog();
					tv_type_value.setText(selectType);
					// The label comes from the picker, so it is compared against the localized
					// strings; any label other than the first two is saved as "HIGH".
					if(selectType.equals(getString(R.string.app_type1))){
						MineActivity.this.type = 1;
						uInfo.setExerciseAmount("SMALL");
					}else if(selectType.equals(getString(R.string.app_type2))){
						MineActivity.this.type = 2;
						uInfo.setExerciseAmount("MIDDLE");
					}else{
						MineActivity.this.type = 3;
						uInfo.setExerciseAmount("HIGH");
					}
					upload(uInfo);
				}
			});
			typeDialog.setContentView(view);
			typeDialog.setCanceledOnTouchOutside(false);
		}
		// A type outside 1 to 3 leaves selectType and the picker on their previous values.
		if(type == 1){
			selectType = getString(R.string.app_type1);
			spv_type.setSelected(selectType);
		}else if(type == 2){
			selectType = getString(R.string.app_type2);
			spv_type.setSelected(selectType);
		}else if(type == 3){
			selectType = getString(R.string.app_type3);
			spv_type.setSelected(selectType);
		}
		typeDialog.show();
	}

	private void dismissTypeDialog(){
		if(typeDialog != null){
			typeDialog.dismiss();
		}
	}

	/**
	 * Sends the saved file and, on errcode 0, stores the returned data as the avatar and passes
	 * uInfo to upload, which shows its own progress and toast, so a success shows two toasts.
	 * onStart and onNetWorkError do nothing here.
	 */
	private void updateAvatar(String path){
		showProgress("");
		HttpUtil.getInstance().uploadAvatar(path, new HttpCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String data) {
				dismissProgress();
				Gson gson = new Gson();
				AvatarResult result = gson.fromJson(data, AvatarResult.class);
				// A null parse result or a non-zero errcode is reported as a failed update.
				if(result != null && result.getErrcode() == 0){
					Log.i(tag,"result" + result.toString());
					showToast(getString(R.string.app_update_success));
					// uInfo is null when no user was cached, in which case the new avatar is not
					// saved to the profile.
					if(uInfo != null){
						uInfo.setAvatar(result.getData());
						upload(uInfo);
					}
				}else{
					showToast(getString(R.string.app_update_fail));
				}
			}

			@Override
			public void onFail(String msg) {
				dismissProgress();
				showToast(getString(R.string.app_update_fail));
			}

			@Override
			public void onNetWorkError() {

			}
		});
	}

	/**
	 * Sends the whole profile object, not only the changed field. Labels and uInfo were already
	 * changed by the caller and stay changed whatever the server answers. Every profile edit ends
	 * here, including the step after an avatar upload.
	 */
	public void upload(UserInfo info){
		showProgress("");
		HttpUtil.getInstance().uploadInfo(info, new HttpCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String data) {
				dismissProgress();
				Gson gson = new Gson();
				BaseResult result = gson.fromJson(data, BaseResult.class);
				if(result != null && result.getErrcode() == 0){
					// info.update() runs only when the server answers with errcode 0.
					info.update();
					showToast(getString(R.string.app_update_success));
				}else{
					showToast(getString(R.string.app_update_fail));
				}
			}

			@Override
			public void onFail(String msg) {
				dismissProgress();
				showToast(getString(R.string.app_update_fail));
			}

			@Override
			public void onNetWorkError() {

			}
		});
	}

}
