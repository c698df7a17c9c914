/*
 * Turns Rx callbacks into two outcomes: a bean whose code is 0 goes to onSuccess, while any other
 * code, or a stream error, goes to onFailure.
 */
package com.prinono.ppt.Utils;

import com.prinono.ppt.Model.Bean.BaseBean;

import rx.Subscriber;

public abstract class CommonSubscriber<T extends BaseBean> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // An error brings no bean, so one is built with code -1 to give onFailure a single input
        // type.
        BaseBean basebean=new BaseBean();
        basebean.setCode(-1);
        basebean.setDesc("网络链接错误,请重试");
        onFailure(basebean);
    }

    @Override
    public void onNext(T t) {
        if(t.getCode()==0){
            onSuccess(t);
        }else{
            onFailure(t);
        }
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(BaseBean basebean);
}
