/*
 * Attaches the login screen's views and click handling to a LoginActivity. bind looks up each
 * required view by resource id in the source, casts it to the field's declared type and stores it
 * on the target. For the clickable views it also adds a debouncing listener that forwards the
 * click to target.onViewClicked. unbind sets the same view fields back to null. A field is usable
 * only after bind has run.
 */
package com.garvorix.zhangqiu.control;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

@SuppressWarnings("unchecked")
public class LoginActivity$$ViewBinder<T extends com.garvorix.zhangqiu.control.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the layout.
        // The description string names the field, or the field and method, so that failure says
        // what could not be bound.
        view = finder.findRequiredView(source, R.id.mobile, "field 'mobileEt'");
        target.mobileEt = finder.castView(view, R.id.mobile, "field 'mobileEt'");
        view = finder.findRequiredView(source, R.id.code, "field 'codeEt'");
        target.codeEt = finder.castView(view, R.id.code, "field 'codeEt'");
        // The one looked-up view is used for both the sendTv field and its click listener, so the
        // id is resolved once for both bindings.
        view = finder.findRequiredView(source, R.id.send, "field 'sendTv' and method 'onViewClicked'");
        target.sendTv = finder.castView(view, R.id.send, "field 'sendTv'");
        // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                // Every clickable view forwards to the same handler, which tells them apart by
                // v.getId().
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login, "field 'loginTv' and method 'onViewClicked'");
        target.loginTv = finder.castView(view, R.id.login, "field 'loginTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.welcome, "field 'welcomeTv'");
        // welcomeTv is declared as a plain View, so the found view is assigned directly without
        // castView.
        target.welcomeTv = view;
        view = finder.findRequiredView(source, R.id.protocol_layout, "field 'protocolLayout'");
        target.protocolLayout = finder.castView(view, R.id.protocol_layout, "field 'protocolLayout'");
        view = finder.findRequiredView(source, R.id.agree_ib, "field 'agree_ib' and method 'onViewClicked'");
        target.agree_ib = finder.castView(view, R.id.agree_ib, "field 'agree_ib'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.user_protifit_tv, "field 'user_protifit_tv' and method 'onViewClicked'");
        target.user_protifit_tv = finder.castView(view, R.id.user_protifit_tv, "field 'user_protifit_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.private_protifit_tv, "field 'private_protifit_tv' and method 'onViewClicked'");
        target.private_protifit_tv = finder.castView(view, R.id.private_protifit_tv, "field 'private_protifit_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.wechat_tv, "field 'wechat_tv' and method 'onViewClicked'");
        target.wechat_tv = finder.castView(view, R.id.wechat_tv, "field 'wechat_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.qq_tv, "field 'qq_tv' and method 'onViewClicked'");
        target.qq_tv = finder.castView(view, R.id.qq_tv, "field 'qq_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.sina_tv, "field 'sina_tv' and method 'onViewClicked'");
        target.sina_tv = finder.castView(view, R.id.sina_tv, "field 'sina_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // The back view gets only a click listener and no field, which is why unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled here; the click listeners set in bind stay attached to
        // the views.
        target.mobileEt = null;
        target.codeEt = null;
        target.sendTv = null;
        target.loginTv = null;
        target.welcomeTv = null;
        target.protocolLayout = null;
        target.agree_ib = null;
        target.user_protifit_tv = null;
        target.private_protifit_tv = null;
        target.wechat_tv = null;
        target.qq_tv = null;
        target.sina_tv = null;
    }
}
