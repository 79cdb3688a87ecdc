/*
 * Shows the user's messages, fetched from the server and kept in the local LitePal database.
 * initView sets the list layout, starts a load, and wires both pull-to-refresh containers and the
 * swipe item actions. loadNews sends a signed request for messages after the stored timestamp. On
 * success it saves the newer ones as unread, reloads the whole list from the database newest
 * first, installs a fresh adapter and advances the timestamp. updateEmptyView shows either the
 * list container or the empty-state container, and onResume re-reads the database into the
 * existing adapter.
 */
package com.pelralia.jinyu.fragment.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.news.NewsDetailActivity;
import com.pelralia.jinyu.adapter.NewsAdapter;
import com.pelralia.jinyu.bean.Message;
import com.pelralia.jinyu.callback.OnItemActionListener;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.LeftSwipeMenuRecyclerView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * @des 消息
 */
public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Swipe list whose select action opens a message's detail screen and whose deselect action
     * deletes the message.
     */
    @BindView(R.id.rv_news)
    LeftSwipeMenuRecyclerView rvNews;
    /**
     * Null until the first successful load, which is why onResume checks it before refreshing.
     */
    private NewsAdapter adapter;

    /**
     * Container around the list; updateEmptyView makes it visible only while messages is
     * non-empty.
     */
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout refreshLayout;

    /**
     * Empty-state container, visible only while messages is empty; pulling it down also calls
     * loadNews.
     */
    @BindView(R.id.swipe_no_device)
    SwipeRefreshLayout swipeNoDevice;

    /**
     * Reassigned on every load and resume, and the same instance is handed to the adapter, so
     * listener positions index the rows the adapter shows.
     */
    private List<Message> messages = new ArrayList<>();

    @Override
    protected void initView() {
        // The layout manager is set here because the adapter is only attached later, when the
        // asynchronous load returns.
        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        loadNews();
        setupRefresh();
        setupItemListener();
    }

    private void setupRefresh() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadNews();
            }
        });

        swipeNoDevice.setColorSchemeResources(R.color.material_red);
        swipeNoDevice.setOnRefreshListener(this);
    }

    private void setupItemListener() {
        rvNews.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void onItemSelected(int position) {
                // Relies on messages being the list the adapter displays, which loadNews and
                // onResume keep true by passing this same list to it.
                Message message = messages.get(position);
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("id", message.getMessageId());
                startActivity(intent);
            }

            @Override
            public void onItemDeselected(int position) {
                // The row is deleted from the database first, so the next onResume or loadNews,
                // which both re-read the database, does not bring it back.
                DataSupport.deleteAll(Message.class, "messageId = ?", messages.get(position).getMessageId());
                messages.remove(position);
                adapter.notifyDataSetChanged();
                // Deleting the last row switches the screen to the empty-state container.
                updateEmptyView();
                ToastHelper.showShort(getContext(), "删除成功");
            }
        });
    }

    /**
     * Fetches messages newer than the last stored time, saves them locally and reloads the list.
     */
    private void loadNews() {
        // Stored high-water mark of message creation times; only messages created after it are
        // saved below.
        final long lastTime = UserPrefs.getTime();
        Map<String, String> p = new HashMap<>();
        p.put("accessKey", "YOUR_ACCESS_KEY");
        p.put("lastTime", String.valueOf(lastTime));
        p.put("appType", "1");
        p.put("token", UserPrefs.getToken());
        // The map is handed to SignUtil only after every other parameter is in it.
        SignUtil.addSignature(p);

        // The request runs on the io scheduler, and the result is delivered on the main thread
        // because the callback updates views.
        ApiClient.getInstance().apiService.getMessageList(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<List<Message>>>() {
                    @Override
                    public void onResult(HttpResult<List<Message>> result) {
                        // Both refresh indicators are stopped for every result, success or
                        // failure.
                        refreshLayout.finishRefresh();
                        swipeNoDevice.setRefreshing(false);

                        if (result.isSuccess()) {
                            List<Message> list = result.getData();
                            // Starting from lastTime means a null or empty list leaves the stored
                            // time unchanged.
                            long newTimestamp = lastTime;
                            if (list != null && list.size() > 0) {
                                for (Message m : list) {
                                    long createTime = m.getCreateTime();
                                    // Example: with lastTime 1000 and creation times 900, 1200 and
                                    // 1500, only the last two are saved and newTimestamp ends at
                                    // 1500.
                                    if (createTime > lastTime) {
                                        m.setRead(false);
                                        m.save();
                                    }
                                    newTimestamp = Math.max(newTimestamp, createTime);
                                }
                            }
                            // The list comes from the database rather than the response, so it
                            // also holds earlier messages and leaves out deleted ones.
                            messages = DataSupport.order("createTime desc").find(Message.class);
                            adapter = new NewsAdapter(getContext(), messages);
                            rvNews.setAdapter(adapter);

                            // The stored time advances only on success, so a failed request is
                            // retried from the same point.
                            UserPrefs.setTime(newTimestamp);
                            updateEmptyView();
                        } else {
                            // On failure the server's message is shown, and the list and stored
                            // time stay as they were.
                            ToastHelper.showShort(getContext(), result.getMsg());
                        }
                    }
                }, getContext()));
    }

    private void updateEmptyView() {
        // A null or empty list counts as empty.
        if (messages == null || messages.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            swipeNoDevice.setVisibility(View.VISIBLE);
        } else {
            swipeNoDevice.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onRefresh() {
        loadNews();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // onResume() runs only when the fragment becomes visible, not when it is hidden.
        if (visible) {
            // Calling onResume here re-reads the database each time the fragment is shown.
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first successful load there is no adapter, and the list is left for loadNews
        // to fill.
        if (adapter != null) {
            messages = DataSupport.order("createTime desc").find(Message.class);
            adapter.setMessages(messages);
        }
    }
}
