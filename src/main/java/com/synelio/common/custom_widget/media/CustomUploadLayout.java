package com.synelio.common.custom_widget.media;

public class CustomUploadLayout extends android.view.View { public CustomUploadLayout(android.content.Context c){super(c);} }
