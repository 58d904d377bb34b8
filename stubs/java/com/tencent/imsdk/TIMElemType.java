/* Stand-in for the IM SDK's message element kinds (see TIMManager). */
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, Sound, Video, File, GroupSystem
}
