package com.ralridor.susuan.student;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 主要用于微博分享后返回应用
 */
public class WBShareActivity extends WBShareCallBackActivity{

}
