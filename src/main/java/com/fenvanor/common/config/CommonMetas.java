package com.fenvanor.common.config;

/**
 * Names of the metadata lists the metas endpoint serves (its "types" parameter).
 */
public enum CommonMetas {
    phoneArea, country, verifyStatus, maritalStatus, currency
}
