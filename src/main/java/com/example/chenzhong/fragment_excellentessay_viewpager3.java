/*
 * Shows a list of essay titles taken from a bundled SQLite asset and opens the chosen essay in a
 * reader activity. On creation, database() copies the asset file into the app's databases
 * directory, and onCreate then opens it and reads one table picked by
 * MainActivity.static_essay_section. Titles and ids are kept in two parallel arrays, which feed an
 * ArrayAdapter and the click handler. The view is built once in onCreate, and onCreateView hands
 * back that same instance each time it is called.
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

public class fragment_excellentessay_viewpager3 extends Fragment {

    private View view;

    private String[] listname;
    /**
     * Raw list of titles filled row by row and then copied into listname; listID_cache does the
     * same for ids.
     */
    private ArrayList listname_cache;

    private String[] listID;
    private ArrayList listID_cache;

    //database
    private String DB_PATH = "/data/data/com.example.chenzhong/databases/";
    /**
     * One name serves as both the asset to copy from and the file name under DB_PATH.
     */
    private String DB_NAME = "ExcellentEssay.db";
    private Cursor cursor;

    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the database is opened so the copy is in place, and it overwrites any
        // existing file on every onCreate.
        database();//加载数据库到data／data文件目录
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
        Log.i("database", "数据库加载成功");
        // Each case differs only in the table it queries; the default case reads no table and
        // fills neither array.
        switch (MainActivity.static_essay_section) {
            case "有志青年":
                cursor = db.rawQuery("select * from c_youzhi", null);
                Log.i("database", "数据表加载成功");
                listname_cache = new ArrayList<>();
                listID_cache = new ArrayList<>();
                // Each row appends its book and bookid at the same index, so listname[i] and
                // listID[i] describe one row; a table with 3 rows gives two arrays of length 3.
                while (cursor.moveToNext()) {
                    listname_cache.add(cursor.getString(cursor.getColumnIndex("book")));
                    listID_cache.add(cursor.getString(cursor.getColumnIndex("bookid")));

                }
                cursor.close();
                db.close();
                // The array is sized to the list so toArray fills it in place rather than
                // allocating a new one.
                listname = new String[listname_cache.size()];
                listname_cache.toArray(listname);
                listID = new String[listID_cache.size()];
                listID_cache.toArray(listID);
                break;
            case "投稿作品":
                cursor = db.rawQuery("select * from c_tougao", null);
                Log.i("database", "数据表加载成功");
                listname_cache = new ArrayList<>();
                listID_cache = new ArrayList<>();
                while (cursor.moveToNext()) {
                    listname_cache.add(cursor.getString(cursor.getColumnIndex("book")));
                    listID_cache.add(cursor.getString(cursor.getColumnIndex("bookid")));

                }
                cursor.close();
                db.close();
                listname = new String[listname_cache.size()];
                listname_cache.toArray(listname);
                listID = new String[listID_cache.size()];
                listID_cache.toArray(listID);
                break;
            case "名家大作":
                cursor = db.rawQuery("select * from c_mingjia", null);
                Log.i("database", "数据表加载成功");
                listname_cache = new ArrayList<>();
                listID_cache = new ArrayList<>();
                while (cursor.moveToNext()) {
                    listname_cache.add(cursor.getString(cursor.getColumnIndex("book")));
                    listID_cache.add(cursor.getString(cursor.getColumnIndex("bookid")));

                }
                cursor.close();
                db.close();
                listname = new String[listname_cache.size()];
                listname_cache.toArray(listname);
                listID = new String[listID_cache.size()];
                listID_cache.toArray(listID);
                break;
            default:
                break;
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The activity's ViewPager container is passed only to supply layout parameters;
        // attachToRoot is false, so the view is not added to it here.
        view = inflater.inflate(R.layout.fragment_excellentessay_viewpager_fragment3, (ViewGroup) getActivity().findViewById(R.id.fragment_excellentessay_viewpager), false);
        ListView lv = (ListView) view.findViewById(R.id.listView1);
        // The adapter shows titles in listname order, so a clicked position also indexes listID.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_expandable_list_item_1, listname);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getActivity(), "书名：" + listname[position] + "    ID：" + listID[position], Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), Read_txt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The reader receives the row's bookid string under the key "read_text_list".
                intent.putExtra("read_text_list", listID[position]);
                startActivity(intent);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view instance is returned each time, and a view can belong to only one parent,
        // so it is detached first to avoid an IllegalStateException when it is added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        return view;
    }

    private void database() {
        File file = new File(DB_PATH);
        // mkdir creates only the last directory in the path, not any missing parents.
        if (!file.exists()) {
            file.mkdir();
        }
        InputStream myInput;
        OutputStream myOutput;
        try {
            myInput = getActivity().getAssets().open(DB_NAME);
            myOutput = new FileOutputStream(DB_PATH + DB_NAME);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; only length bytes of each
            // chunk are written.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
