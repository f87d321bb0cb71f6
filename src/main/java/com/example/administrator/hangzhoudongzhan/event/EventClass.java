/*
 * Groups three small event classes whose public fields are set by their constructors:
 * WeChatLoginEvent holds an openId, WechatBindPhone holds a WeChatMsgBean, and DownLoadOKEvent
 * holds a progress value and the downloaded file's path.
 */
package com.example.administrator.hangzhoudongzhan.event;

import com.example.administrator.hangzhoudongzhan.bean.WeChatMsgBean;

public class EventClass {

    public static class WeChatLoginEvent {

        public String openId;

        public WeChatLoginEvent(String openId) {
            this.openId = openId;
        }
    }

    public static class WechatBindPhone {
        public WeChatMsgBean bean;

        public WechatBindPhone(WeChatMsgBean bean) {
            this.bean = bean;
        }
    }

    /**
     * 下载完成事件
     */
    public static class DownLoadOKEvent {
        public int progress;
        public String filePath;

        public DownLoadOKEvent(int progress, String filePath) {
            this.progress = progress;
            this.filePath = filePath;
        }
    }

}
