/*
 * Lets the user write text and pick pictures shown in a four-column grid, where a tap just past
 * the last picture opens the picker for the slots left out of five. onClickRightButton checks the
 * text, then either submits at once or first uploads the pictures missing from uploadedPics; the
 * upload callback stores each returned url under its local path and then submits. initiatesProject
 * builds a BaseInfo holding the trimmed text and a JSON array with one picurl object per picked
 * path, and runs it on a GetDateThread. It also sets isLoading, which blocks repeated taps on the
 * submit button.
 */
package com.eltetor.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.adapter.PostPicAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.BasePhotoActivity;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.control.UploadControl;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;
import com.pelvorix.utils.view.TitleViewSimple;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts text with up to five pictures. Pictures whose paths are not yet in uploadedPics are uploaded
 * before the post is submitted.
 */
public class PostActivity extends BasePhotoActivity implements
        AdapterView.OnItemClickListener {

    private final String LOGTAG = "PostActivity";
    private EditText et_content;
    private GridView gridView;
    private PostPicAdapter adapter;
    /**
     * Column count of the picture grid, applied in initViews.
     */
    private final int GRID_LINE_NUMBER = 4;
    /**
     * Maps a local picture path to the BaseInfo holding its server picurl; entries are kept after
     * a failed post, so a later attempt uploads only the paths not yet present.
     */
    private Map<String, BaseInfo> uploadedPics = new HashMap<String, BaseInfo>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        initViews();
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new PostPicAdapter(this, new ArrayList<String>(), true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);


    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back, getString(R.string.release),
                getString(R.string.post_message));
        title.setOnTitleActed(this);

        et_content = (EditText) findViewById(R.id.et_content);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setNumColumns(GRID_LINE_NUMBER);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void picChoose(List<String> picList) {
        // New picks are appended after the pictures already shown, so the grid keeps its order; a
        // null picList leaves the list unchanged.
        List<String> list = new ArrayList<String>();
        if (adapter != null && adapter.getPicListSize() > 0)
            list.addAll(adapter.getPicList());
        if (picList != null)
            list.addAll(picList);
        adapter.setPicList(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Only the cell just past the last picture opens the picker, and the picker is limited to
        // the free slots, e.g. with 3 pictures position 3 calls showWnd(2).
        if (adapter != null && adapter.getPicListSize() == position)
            showWnd(5-adapter.getPicListSize());

    }

    /**
     * 点击右上角立即发布
     */
    @Override
    public void onClickRightButton() {
        // isLoading is set by initiatesProject, so a second tap during a submission only shows a
        // wait message.
        if (isLoading) {
            ToastUtil.showMessage(this, "正在发布中，请稍候…");
            return;
        }


        // Text made only of whitespace counts as empty and is rejected before any upload.
        if(TextUtils.isEmpty(et_content.getText().toString().trim())){

            ToastUtil.showMessage(this, "请输入内容");
            return;
        }

        // With no pictures there is nothing to upload, so the post goes out at once.
        if(adapter.getPicList()==null || adapter.getPicList().size()==0){
            initiatesProject();
            return;
        }

        boolean isAllUpload = true;
        // The scan stops at the first picked path missing from uploadedPics; one missing path is
        // enough to send the post through uploadFile.
        for (int i = 0; i < adapter.getPicList().size(); i++) {
            if (!uploadedPics.containsKey(adapter.getPicList().get(i))) {
                isAllUpload = false;
                break;
            }
        }

        if (isAllUpload) {
            initiatesProject();
        } else {
            uploadFile();
        }

    }



    /**
     * 上传文件
     */
    private void uploadFile() {
        // Collects only the paths not yet in uploadedPics, so pictures uploaded on an earlier
        // attempt are not sent again.
        List<String> wait2UploadImgs = new ArrayList<String>();// 等待上传的图片
        for (int i = 0; i < adapter.getPicList().size(); i++) {
            if (!uploadedPics.containsKey(adapter.getPicList().get(i))) {
                wait2UploadImgs.add(adapter.getPicList().get(i));
            }
        }
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            Map<String, File> fils = new HashMap<String, File>();
            File file;
            for (String img : wait2UploadImgs) {
                file = new File(img);
                // Files are keyed by path, so two files with the same name stay separate entries.
                fils.put(file.getPath(), file);
            }
            // The filetype value is sent as a plain form field beside the files.
            map.put("filetype", "201");
            new UploadControl(this);
            UploadControl.postFile(map, fils, new UploadControl.OnUploadCallBack() {

                @Override
                public void onUploadCallBack(String jsonStr) {
                    LogUtil.d("xxx", "onUploadCallBack=" + jsonStr);
                        // An empty reply, an errorcode other than 0, an empty result array and any
                        // parse error each end with a toast and no post; only a nonempty result
                        // stores urls and calls initiatesProject.
                        if (TextUtils.isEmpty(jsonStr)){
                            ToastUtil.showMessage(PostActivity.this, "文件上传失败");

                        }else {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                if (jsonObject.getInt("errorcode") == 0) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    if (jsonArray!=null && jsonArray.length()>0){
                                        // The parts went out in the order of fils, and the
                                        // answer lists their urls in that order.
                                        List<File> sent = new ArrayList<File>(fils.values());
                                        for (int i=0; i<jsonArray.length(); i++) {
                                            BaseInfo uploaded = new BaseInfo();
                                            uploaded.saveInfo("picurl", jsonArray.getJSONObject(i).getString("file_url"));
                                            // Each url is stored under the path of the file at the
                                            // same index, which is the key initiatesProject and
                                            // later taps on the submit button look up.
                                            uploadedPics.put(sent.get(i).getPath(), uploaded);
                                        }
                                        initiatesProject();

                                    } else {
                                        ToastUtil.showMessage(PostActivity.this, "文件上传失败");

                                    }
                                } else {
                                    ToastUtil.showMessage(PostActivity.this, jsonObject.getString("errormessage"));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showMessage(PostActivity.this, "文件上传失败");
                            }
                        }

                }
            });
        } catch (IOException e) {
            // An IOException while starting the upload ends with the same toast as a failed reply.
            e.printStackTrace();
            ToastUtil.showMessage(PostActivity.this, "文件上传失败");
        }
    }


    /**
     * 发布
     */
    private void initiatesProject() {
        // Set before the request starts, so onClickRightButton refuses further taps.
        if (!isLoading)
            isLoading = true;

        BaseInfo info = new BaseInfo();

        BaseInfo baseInfo = new BaseInfo();

        baseInfo.saveInfo("name", et_content.getText().toString().trim());

        JsonArray picArray = new JsonArray();

        if(adapter.getPicList()!=null && adapter.getPicList().size()>0){
            for (int i=0; i<adapter.getPicList().size(); i++) {
                JsonObject jsonObject = new JsonObject();
                // Each picked path must already have an entry in uploadedPics; the shown callers
                // reach this only with every path found or after the upload reply stored its urls.
                jsonObject.addProperty("picurl", (String) uploadedPics.get(adapter.getPicList().get(i)).getInfo("picurl"));
                picArray.add(jsonObject);
            }

        }


        // The array is stored as JSON text, e.g. two pictures give a two-element array of objects
        // keyed picurl, and no pictures give "[]".
        baseInfo.saveInfo("piclist", picArray.toString());

        info.addInfo(baseInfo);


        // The request runs on a new GetDateThread, and showLoading is called before the thread
        // starts.
        thread_get_record = new GetDateThread("user/login", baseInfo);

        showLoading();
        thread_get_record.start();

    }
}
