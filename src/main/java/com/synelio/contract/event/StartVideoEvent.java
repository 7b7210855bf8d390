package com.synelio.contract.event;

import java.io.Serializable;

/**
 * 视频结果页返回后，通知相机检测页重新开始播放。
 */
public class StartVideoEvent implements Serializable {

}
