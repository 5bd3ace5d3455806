/*
 * Builds the per-account index directory, e.g. rootDir /r and account a give /r/a/lucene/index,
 * and logs it on each call.
 */
package com.netease.nimlib.lucene.manager;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.SdkStorage;
import com.netease.nimlib.log.facade.LogHelper;

public class LuceneIndexPath {
    public static String getIndexPath(){
        String path = SdkStorage.rootDir+"/"+SdkContext.getAccount()+"/lucene/index";
        LogHelper.info("LuceneIndex","lucene index path="+path);
        return path;
    }
}
