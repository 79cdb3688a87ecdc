/*
 * Gives the view at selectedIndex the selected background and every other view the line colour.
 * Observable.fromIterable without a scheduler emits synchronously, so all backgrounds are set
 * before the method returns.
 */
package com.pelralia.jinyu.utils;

import android.view.View;

import com.pelralia.jinyu.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SelectionHighlighter {

    public static void highlightSelected(List<View> views, final int selectedIndex) {
        if(views == null || views.isEmpty()) {
            return;
        }
        Observable.fromIterable(views)
                .subscribe(new Observer<View>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(View view) {
                        // Matching is by view id, not identity, so another view sharing the
                        // selected view's id is highlighted too.
                        if(views.get(selectedIndex).getId() == view.getId()) {
                            view.setBackgroundResource(R.color.login_bg_normal_color);
                        }
                        else {
                            view.setBackgroundResource(R.color.line_color);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
