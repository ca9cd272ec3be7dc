/*
 * Serves as the home screen: onCreate loads saved reading settings, may show an update prompt and
 * a one-time disclaimer, fills a daily tip from a bundled database, and wires buttons that open
 * web pages or the essay pager. The fields text_color, background_color and text_size are shared
 * between onCreate and the settings dialog, which edits them in place and then either saves them
 * to the "setting" preferences or reloads them from there. The back key uses firstTime to require
 * two presses within one second before the app exits.
 */
package com.example.chenzhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

//主类
public class MainActivity extends Activity
{
	/**
	 * Label inside the settings dialog; it is reassigned each time the dialog is built, so the
	 * size buttons always update the label of the dialog currently open.
	 */
	private TextView textView;// 定义空间
	/**
	 * True until the disclaimer has been shown once; it is read with true as the default, so a
	 * fresh install shows the disclaimer.
	 */
	private boolean opentimes;
	private int text_size;
	private String text_color;
	private String background_color;
	/**
	 * Time of the last back press that only showed the hint; starting at 0 makes the first press
	 * always count as a first press, since the current time is far past 1000 ms.
	 */
	private long firstTime = 0;

	/**
	 * Set by the essay menu to the chosen section name just before ExcellentEssay starts; being
	 * static, it keeps its value across activity instances.
	 */
	static String static_essay_section;// 名家大作定位

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_main);// 设置主界面

		// 读取程序设置
		SharedPreferences sharedPreferences = getSharedPreferences("setting",
				Activity.MODE_PRIVATE); // 从设置文件中读取应用程序设置参数
		text_color = sharedPreferences.getString("static_text_color", "黑色");// 默认字体颜色为“黑色”
		background_color = sharedPreferences.getString(
				"static_background_color", "护眼色");// 默认背景颜色为“护眼色”
		// These defaults apply only while a key has never been saved; once saved, the settings
		// dialog keeps the size within 10 to 50.
		text_size = sharedPreferences.getInt("static_text_size", 20);// 默认字号为20
		opentimes = sharedPreferences.getBoolean("opentimes", true);

		Log.i("test", "数据加载正常");

		// 检查更新
		updata();

		// 声明
		if (opentimes)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

			builder.setTitle("免责声明");

			builder.setMessage(getResources().getString(R.string.warning));

			builder.setNegativeButton("进入软件", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});

			SharedPreferences preferences = MainActivity.this
					.getSharedPreferences("setting", Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = preferences.edit();
			// The flag is committed as false before the dialog is shown, so the disclaimer does
			// not return on later launches however this one is closed.
			editor.putBoolean("opentimes", false);
			editor.commit();

			AlertDialog dialog = builder.create();// 获得对话框
			dialog.show();// 显示对话框
		}

		// 每日一句
		daytips();

		// 设置按钮监听
		findViewById(R.id.imageButton1).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v)
					{
						title_imgbtn_dialog();
					}
				});

		// 主打按钮监听与设置
		findViewById(R.id.top_button1).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v)
					{
						String url = "http://www.iqiyi.com/w_19rrqpgoot.html#vfrm=2-3-0-1";
						Uri uri = Uri.parse(url);
						// Hands the link to whatever app handles ACTION_VIEW for it, unlike the
						// other link buttons, which load their pages in the Web activity.
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						MainActivity.this.startActivity(intent);
					}
				});

		findViewById(R.id.top_button3).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v)
					{
						String url = "http://blog.example/post/1440774060";
						Intent intent = new Intent(MainActivity.this, Web.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// The Web activity receives the page address under the extra key "url".
						intent.putExtra("url", url);
						startActivity(intent);
					}
				});

		// 三个菜单按键与设置
		menu_button();

	}

	// 每日一句
	private void daytips()
	{
		// Copies the bundled daytips.db from assets into the app's databases folder on every call,
		// overwriting any earlier copy, then reads every row of the daytips table and shows the
		// tip whose row position matches today's day of month.
		String DB_PATH = "/data/data/com.example.chenzhong/databases/";
		String DB_NAME = "daytips.db";
		TextView Daytips_text = (TextView) findViewById(R.id.daytips);
		File file = new File(DB_PATH);
		if (!file.exists())
		{
			// mkdir creates only the last folder, so this depends on the app's data folder above
			// it already existing.
			file.mkdir();
		}
		try
		{
			InputStream is = getBaseContext().getAssets().open(DB_NAME);
			OutputStream os = new FileOutputStream(DB_PATH + DB_NAME);

			byte[] buffer = new byte[1024];
			int length;

			while ((length = is.read(buffer)) > 0)
			{
				os.write(buffer, 0, length);
			}

			os.flush();
			os.close();
			is.close();
		}
		catch (Exception e)
		{
			// A copy failure is only printed; the code goes on to open the database path
			// regardless.
			e.printStackTrace();
		}
		SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
		Log.i("database", "数据库加载成功");
		Cursor cursor = sqLiteDatabase.rawQuery("select * from daytips", null);
		Log.i("database", "数据表加载成功");
		ArrayList<String> listname_cache = new ArrayList<String>();
		ArrayList<String> listtips_cache = new ArrayList<String>();
		// The tip is picked later by its position in this list, in cursor order, not by matching
		// the value of the day column.
		while (cursor.moveToNext())
		{
			listname_cache.add(cursor.getString(cursor.getColumnIndex("day")));
			listtips_cache.add(cursor.getString(cursor.getColumnIndex("tips")));
		}
		cursor.close();
		sqLiteDatabase.close();
		String listname[]=new String[listname_cache.size()];
		listname_cache.toArray(listname);
		String listtips[]=new String[listtips_cache.size()];
		listtips_cache.toArray(listtips);
		long currentTime = System.currentTimeMillis();
		// For example on the 7th, "dd" gives "07", parseInt gives 7, and the tip at index 6, the
		// seventh row, is shown.
		SimpleDateFormat formatter = new SimpleDateFormat("dd");
		Date date = new Date(currentTime);
		String time_string = formatter.format(date);
		// The day of month, 1 to 31, indexes the tips in row order. For the 31st the table needs
		// at least 31 rows, or the lookup below throws an index error.
		int time_int=Integer.parseInt(time_string);
		Log.i("time", time_string);
		Daytips_text.setText("每日一句：\n         "+listtips[time_int-1]);
		Daytips_text.setTextSize(18);
		// Scrolling movement lets a tip longer than the view be scrolled inside it.
		Daytips_text.setMovementMethod(new ScrollingMovementMethod());
	}

	// 检查更新
	private void updata()
	{
		// Compares the two-digit month from "MM" with "10", so the update dialog appears on every
		// launch during October and in no other month.
		long currentTime = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("MM");
		Date date = new Date(currentTime);
		Log.i("a", formatter.format(date));
		if (formatter.format(date).equals("10"))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

			builder.setTitle("更新");

			builder.setMessage("检查到有可用更新，是否更新？\n\n注意：请使用普通下载，不要使用高速下载！！！");
			builder.setPositiveButton("确认", new OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					String url = "http://zhushou.360.cn/detail/index/soft_id/3082458?recrefer=SE_D_%E6%99%A8%E9%92%9F";
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// The confirm button opens the download page in an external viewer; the dialog
					// closes itself, as AlertDialog buttons do by default.
					MainActivity.this.startActivity(intent);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();// 获得对话框
			dialog.show();
		}
	}

	// 三个菜单按钮及其响应
	private void menu_button()
	{
		findViewById(R.id.menu_button1).setOnClickListener(
				new View.OnClickListener() {
					// These labels double as the switch keys below, so renaming an entry here
					// needs the matching case renamed too, or that choice does nothing.
					private String[] list =
					{ "名家大作", "有志青年", "投稿作品" };

					public void onClick(View v)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

						builder.setTitle("精品美文");
						builder.setItems(list, new OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which)
							{

								// All three cases open the same activity. They differ only in the
								// value stored in static_essay_section before starting it.
								switch (list[which])
								{
								case "名家大作":
									Toast.makeText(MainActivity.this,
											"" + list[which], 1000).show();

									Intent intent_famous_articles = new Intent(
											MainActivity.this,
											ExcellentEssay.class);
									intent_famous_articles
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

									// The static value is written before startActivity, so it is
									// already set when the new activity is created.
									static_essay_section = "名家大作";

									dialog.dismiss();

									Log.i("log", "intent正常");

									startActivity(intent_famous_articles);
									break;

								case "有志青年":
									Toast.makeText(MainActivity.this,
											"" + list[which], 1000).show();
									Intent intent_youth_articles = new Intent(
											MainActivity.this,
											ExcellentEssay.class);
									intent_youth_articles
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									static_essay_section = "有志青年";

									dialog.dismiss();

									startActivity(intent_youth_articles);
									break;

								case "投稿作品":
									Toast.makeText(MainActivity.this,
											"" + list[which], 1000).show();
									Intent intent_articles_submitted = new Intent(
											MainActivity.this,
											ExcellentEssay.class);
									intent_articles_submitted
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									static_essay_section = "投稿作品";

									dialog.dismiss();

									startActivity(intent_articles_submitted);
									break;
								}
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which)
							{
								dialog.dismiss();
							}
						});
						AlertDialog alertDialog = builder.create();
						alertDialog.show();
					}
				});
		findViewById(R.id.menu_button2).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v)
					{
						String url = "http://www.docin.com/p1-1262411090.html";
						Intent intent = new Intent(MainActivity.this, Web.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				});
		// Like menu_button2, this loads its page inside the Web activity through the "url" extra.
		findViewById(R.id.menu_button3).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v)
					{
						String url = "http://wk.baidu.com/view/1e967c4a3169a4517623a32f";
						Intent intent = new Intent(MainActivity.this, Web.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				});
	}

	// 点击设置按钮时的响应
	private void title_imgbtn_dialog()
	{
		// Builds a settings dialog in which the radio groups and size buttons change the
		// activity's fields immediately; only the confirm button writes them to preferences, and
		// the cancel button reloads the saved values, undoing the edits.
		View view = LayoutInflater.from(MainActivity.this).inflate(
				R.layout.title_imgbtn_dialog, null);

		RadioGroup rgroup1 = (RadioGroup) view
				.findViewById(R.id.dialog_setting_radiogroup1);// 定义RadioGroup
		rgroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// 按钮改变事件
			public void onCheckedChanged(RadioGroup rgroup1, int checkedId)
			{
				switch (checkedId)
				{
				// Each radio id maps to a color name kept as a plain string; an id not listed
				// leaves text_color unchanged.
				case R.id.dialog_setting_radiogroup1_radio0:
					text_color = "黑色";
					break;
				case R.id.dialog_setting_radiogroup1_radio1:
					text_color = "白色";
					break;
				case R.id.dialog_setting_radiogroup1_radio2:
					text_color = "红色";
					break;
				case R.id.dialog_setting_radiogroup1_radio3:
					text_color = "蓝色";
					break;
				case R.id.dialog_setting_radiogroup1_radio4:
					text_color = "橙色";
					break;
				}
			}
		});
		RadioGroup rgroup2 = (RadioGroup) view
				.findViewById(R.id.dialog_setting_radiogroup2);
		rgroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// 按钮改变事件
			public void onCheckedChanged(RadioGroup rgroup2, int checkedId)
			{
				switch (checkedId)
				{
				case R.id.dialog_setting_radiogroup2_radio0:
					background_color = "护眼色";
					break;
				case R.id.dialog_setting_radiogroup2_radio1:
					background_color = "白色";
					break;
				case R.id.dialog_setting_radiogroup2_radio2:
					background_color = "红色";
					break;
				case R.id.dialog_setting_radiogroup2_radio3:
					background_color = "蓝色";
					break;
				case R.id.dialog_setting_radiogroup2_radio4:
					background_color = "橙色";
					break;
				}
			}
		});

		Log.i("test", "RadioGroup加载正常");

		textView = (TextView) view.findViewById(R.id.dialog_setting_textview1);
		textView.setText("当前字号:" + text_size);
		textView.setTextSize(text_size);

		Button button1;
		button1 = (Button) view.findViewById(R.id.dialog_setting_button_plus);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Plus stops at 50 and minus at 10, so from 49 one press gives 50 and further
				// presses keep 50.
				if (text_size < 50)
					text_size++;
				textView.setText("当前字号:" + text_size);
				textView.setTextSize(text_size);
			}
		});
		Button button2;
		button2 = (Button) view.findViewById(R.id.dialog_setting_button_minus);
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if (text_size > 10)
					text_size--;
				textView.setText("当前字号:" + text_size);
				textView.setTextSize(text_size);
			}
		});

		// 对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		// 设置对话框的布局文件
		builder.setView(view);
		// 设置对话框的标题
		builder.setTitle("当前字体颜色: " + text_color + "\n当前背景颜色: "
				+ background_color);
		// 设置取消监听事件
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which)
			{

				dialog.dismiss();
				// 取消：恢复已保存的设置
				SharedPreferences sharedPreferences = getSharedPreferences(
						"setting", Activity.MODE_PRIVATE);
				// Same keys and defaults as onCreate, so cancelling returns the fields to the
				// saved values or, with nothing saved, to the onCreate defaults.
				text_color = sharedPreferences.getString("static_text_color", "黑色");
				background_color = sharedPreferences.getString(
						"static_background_color", "护眼色");
				text_size = sharedPreferences.getInt("static_text_size", 20);

			}
		});

		// 设置确定监听事件
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which)
			{

				dialog.dismiss();
				SharedPreferences sharedPreferences = getSharedPreferences(
						"setting", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
				editor.putString("static_text_color", text_color);
				editor.putString("static_background_color", background_color);
				editor.putInt("static_text_size", text_size);
				// commit writes synchronously, so the values are stored before the next dialog or
				// launch reads them.
				editor.commit();
			}
		});

		// The title text was built once from the fields at open time, so it does not follow radio
		// changes made while the dialog is open.
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 按back键的相应（设定为退出程序）
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The first back press, or any press more than 1000 ms after the last hint, shows a hint,
		// records its time and returns true to consume the key. A press within 1000 ms, for
		// example 600 ms after the hint, shows the farewell toast, finishes the activity and
		// schedules a process exit.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{

			long secondTime = System.currentTimeMillis();
			if (secondTime - firstTime > 1000)
			{
				Toast.makeText(this, "再次点击退出晨钟……", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
				return true;
			}
			else
			{
				Toast toast_exit = Toast.makeText(this, "大爷慢走，记得常来啊~~~", Toast.LENGTH_LONG);
				toast_exit.setGravity(Gravity.BOTTOM, 0, 150);
				// Casting the toast's view to LinearLayout depends on the default toast layout;
				// the image goes in at index 0 so it appears before the message text.
				LinearLayout toastView = (LinearLayout) toast_exit.getView();
				ImageView emotion = new ImageView(getApplicationContext());
				emotion.setImageResource(R.drawable.exit); // 把图片转化为imageview
				toastView.addView(emotion, 0);
				toast_exit.show();

				finish();
				// The Handler posts to the thread that created it, here the main thread; the 5000
				// ms delay leaves time for the long toast before the process exits.
				new Handler().postDelayed(new Runnable() {
					public void run()
					{
						System.exit(0);
					}
				}, 5000);
			}

		}
		// Other keys, and the exiting back press, fall through to the default handling.
		return super.onKeyUp(keyCode, event);
	}

	// 创建选择菜单中的按钮
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Item ids 101 and 102 are the values onOptionsItemSelected checks.
		menu.add(Menu.FIRST, 101, 1, "设置");
		menu.add(Menu.FIRST, 102, 1, "退出");
		return true;
	}

	// 点击菜单后出现的对话框
	public boolean onOptionsItemSelected(MenuItem mi)
	{
		if (mi.getItemId() == 101)
		{
			title_imgbtn_dialog();
		}
		if (mi.getItemId() == 102)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

			builder.setTitle("提示");

			builder.setMessage("是否退出?");

			builder.setPositiveButton("确认", new OnClickListener() {

				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					// System.exit ends the whole process at once rather than only finishing this
					// activity.
					System.exit(0);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();// 获得对话框
			dialog.show();// 显示对话框
		}
		// After handling either id, the item still goes to the default implementation for its
		// return value.
		return super.onOptionsItemSelected(mi);
	}
}
