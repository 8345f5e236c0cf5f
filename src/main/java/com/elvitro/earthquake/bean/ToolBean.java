/*
 * Describes one entry of the tool list as a title, a subtitle text and an icon resource, and
 * supplies the fixed list of seven entries.
 */
package com.elvitro.earthquake.bean;

import com.elvitro.earthquake.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具列表
 */
public class ToolBean {

    private String title;
    private String content;
    private int icon;

    public ToolBean() {
    }

    public ToolBean(String title, String content, int icon) {
        this.title = title;
        this.content = content;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * ToolFragment opens each tool by its index in this list.
     */
    public List<ToolBean> getList() {
        // A new list is built on each call. Adding a tool anywhere except the end shifts the index
        // of every later tool, so the index-based opening code must change along with it.
        List<ToolBean> list = new ArrayList<>();
        list.add(new ToolBean("应急避难场所", "查找附近的应急避难场所", R.drawable.ic_tool_shelter));
        list.add(new ToolBean("指南针", "辨别方向，查看经纬度、海拔", R.drawable.ic_tool_compass));
        list.add(new ToolBean("天气预报", "查看实时天气和未来天气", R.drawable.ic_tool_weather));
        list.add(new ToolBean("手电筒", "照明和SOS求救闪光", R.drawable.ic_tool_flashlight));
        list.add(new ToolBean("手持弹幕", "全屏滚动文字，传递信息", R.drawable.ic_tool_bullet));
        list.add(new ToolBean("噪音检测", "测量周围环境的分贝值", R.drawable.ic_tool_decibel));
        list.add(new ToolBean("金属探测", "通过磁场强度探测附近的金属", R.drawable.ic_tool_metal));
        return list;
    }
}
