/*
 * Builds the second page of the essay pager, a list of book titles from a bundled SQLite database,
 * where a tap opens Read_txt with the chosen book's id. onCreate copies the database out of the
 * assets with database(). It then reads the "b_" table for MainActivity.static_essay_section into
 * parallel title and id arrays and inflates its list view once. onCreateView returns that single
 * view each time, detaching it from any earlier parent first.
 */
package com.example.chenzhong;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class fragment_excellentessay_viewpager2 extends Fragment {

    private View view;
    private ArrayAdapter<String> adapter;   //列表显示adapter
    private String[] listname;  //列表内容数组
    /**
     * 数据库设置
     */
    private String DB_PATH = "/data/data/com.example.chenzhong/databases/";
    private String DB_NAME = "ExcellentEssay.db";
    private Cursor cursor;
    /**
     * Untyped lists collect rows while their count is still unknown and are turned into fixed
     * arrays once the cursor is done.
     */
    private ArrayList listname_cache;
    private ArrayList listID_cache;
    /**
     * 数据库设置结束
     */

    private String[] listID;  //列表ID数组--用于读取小说

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化并打开数据库
        database();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
        Log.i("database", "数据库加载成功");

        //选择视图加载的数据表，并提取其book和bookid
        switch (MainActivity.static_essay_section) {
            case "名家大作":
                cursor = database.rawQuery("select * from b_mingjia", null);
                Log.i("database", "数据表加载成功");
                listname_cache = new ArrayList();
                listID_cache = new ArrayList();
                //循环，提取表中存储的数据
                while (cursor.moveToNext()) {
                    listname_cache.add(cursor.getString(cursor.getColumnIndex("book")));
                    listID_cache.add(cursor.getString(cursor.getColumnIndex("bookid")));
                }
                // Both handles can be closed at this point because every row now lives in the two
                // lists.
                cursor.close();
                database.close();
                //将ArrayList类型的listname_cache里的数据存入常规数组listname中
                listname = new String[listname_cache.size()];
                listname_cache.toArray(listname);
                //将ArrayList类型的listID_cache里的数据存入常规数组listID中
                listID = new String[listID_cache.size()];
                listID_cache.toArray(listID);
                break;
            case "投稿作品":
                cursor = database.rawQuery("select * from b_tougao", null);
                Log.i("database", "数据表加载成功");
                listname_cache = new ArrayList();
                listID_cache = new ArrayList();
                //循环，提取表中存储的数据
                while (cursor.moveToNext()) {
                    listname_cache.add(cursor.getString(cursor.getColumnIndex("book")));
                    listID_cache.add(cursor.getString(cursor.getColumnIndex("bookid")));
                }
                cursor.close();
                database.close();
                //将ArrayList类型的listname_cache里的数据存入常规数组listname中
                listname = new String[listname_cache.size()];
                listname_cache.toArray(listname);
                //将ArrayList类型的listID_cache里的数据存入常规数组listID中
                listID = new String[listID_cache.size()];
                listID_cache.toArray(listID);
                break;
            case "有志青年":
                cursor = database.rawQuery("select * from b_youzhi", null);
                Log.i("database", "数据表加载成功");
                listname_cache = new ArrayList();
                listID_cache = new ArrayList();
                //循环，提取表中存储的数据
                while (cursor.moveToNext()) {
                    listname_cache.add(cursor.getString(cursor.getColumnIndex("book")));
                    listID_cache.add(cursor.getString(cursor.getColumnIndex("bookid")));
                }
                cursor.close();
                database.close();
                //将ArrayList类型的listname_cache里的数据存入常规数组listname中
                listname = new String[listname_cache.size()];
                listname_cache.toArray(listname);
                //将ArrayList类型的listID_cache里的数据存入常规数组listID中
                listID = new String[listID_cache.size()];
                listID_cache.toArray(listID);
                break;
        }

        //添加视图
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The pager view only provides layout parameters here; with attachToRoot false the list
        // stays unattached until onCreateView hands it out.
        view = inflater.inflate(R.layout.fragment_excellentessay_viewpager_fragment2, (ViewGroup) getActivity().findViewById(R.id.fragment_excellentessay_viewpager), false);


        ListView listView = (ListView) view.findViewById(R.id.listView1);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_expandable_list_item_1, listname);
        listView.setAdapter(adapter);
        //设置列表单击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position reads both arrays, so row one shows listname[0] and sends
                // listID[0].
                Toast.makeText(getActivity(), "书名：" + listname[position] + "    ID：" + listID[position], Toast.LENGTH_SHORT).show();
                //打开阅读txt文件的界面
                Intent intent = new Intent(getActivity(), Read_txt.class);
                // CLEAR_TOP clears any activities above an existing reader in the task instead of
                // adding another one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("read_text_list", listID[position]);
                startActivity(intent);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view object is reused whenever the pager recreates this page, and a view that
        // still has a parent cannot be added to another, so it is removed first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 数据库初始化方法
     */
    private void database() {
        // mkdir makes only the final folder, so this depends on the app's data directory being
        // present already.
        File bookSqlFile = new File(DB_PATH);
        if (!bookSqlFile.exists()) {
            bookSqlFile.mkdir();
        }
        try {
            InputStream is = getActivity().getAssets().open(DB_NAME);
            OutputStream os = new FileOutputStream(DB_PATH + DB_NAME);
            byte[] buffer = new byte[1024];

            int length;
            // The loop stops when read returns -1 at the end of the asset, and each pass writes
            // only the count actually read, so the last short chunk is copied exactly.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            os.flush();
            os.close();
            is.close();
        } catch (Exception ex) {
            // The exception is only printed; onCreate goes on to open whatever file is at the
            // path.
            ex.printStackTrace();
        }
    }
}
