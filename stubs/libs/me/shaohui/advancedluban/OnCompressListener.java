// Stand-in for the shaohui AdvancedLuban library (not served by any registry): told how a Luban compression goes
// (onSuccess/onError on the main thread).
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
