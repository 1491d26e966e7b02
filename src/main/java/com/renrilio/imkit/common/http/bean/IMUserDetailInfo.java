package com.renrilio.imkit.common.http.bean;

/**
 * Body of getDetailInfo (api/lawyer/summary). Nothing reads its content, so it declares no fields.
 */
public class IMUserDetailInfo {
}
