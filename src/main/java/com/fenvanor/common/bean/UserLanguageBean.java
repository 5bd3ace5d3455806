package com.fenvanor.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this succeeds only if every MetaBean in languages is itself Serializable.
 */
public class UserLanguageBean implements Serializable {

    public String userLanguage;//	用户已选中语言
    public boolean changed;       //用户是否修改过  false 未变更  true 变更
    public List<MetaBean> languages;//可选的语言类型

}
