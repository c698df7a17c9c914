package com.prinono.ppt.Model.Bean;

/**
 * The detail of one PPT: a list holding that PPT.
 */
public class PPTDetailBean extends PPTBean {
}
