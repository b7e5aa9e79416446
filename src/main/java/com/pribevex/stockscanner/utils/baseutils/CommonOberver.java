package com.pribevex.stockscanner.utils.baseutils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose subclasses handle only onNext and onError.
 */
public abstract class CommonOberver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
