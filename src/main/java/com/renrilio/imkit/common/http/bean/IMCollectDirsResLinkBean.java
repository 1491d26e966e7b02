/*
 * Holds a route, a params string and a list of content entries. Each ContentBean adapts one entry
 * to IMDirInfo, turning a null case id, a scheme-relative link or a textual creator id into the
 * form that interface returns. Several fields have no accessor.
 */
package com.renrilio.imkit.common.http.bean;

import com.brirofen.utils.string.StringUtils;
import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.lib.utils.AppLibUtils;

import java.util.List;

public class IMCollectDirsResLinkBean {

    private String route;
    private String params;
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getRoute() {
        return route;
    }

    public String getParams() {
        return params;
    }

    public static class ContentBean implements IMDirInfo {

        private String content;
        private String name;
        private long updateTime;
        private String creater;
        private String type;
        private Long size;
        private long createTime;
        private Long id;
        private Long parentId;
        private Long caseId;
        private Object rank;
        private Object remarks;
        private String updater;
        private String status;
        private int level;

        @Override
        public Long getCaseId() {
            // A null caseId becomes -1, so this never returns null. For example, null gives -1 and
            // 7 gives 7.
            return caseId == null ? -1 : caseId;
        }

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public Long getPid() {
            return parentId;
        }

        @Override
        public boolean isFile() {
            // An entry counts as a file unless its type is non-empty and equals the folder type
            // AppLibUtils gives for the fixed folder name. A matching type is the only way to get
            // false.
            return !StringUtils.noEmpty(type) ||
                    !type.equals(AppLibUtils.getFolderTypeByFolderName("临时文件"));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getRemotePath() {
            // 以 "//" 开头的地址补上 https 协议
            return content.startsWith("//") ? ("https:" + content) : content;
        }

        @Override
        public String getLocalPath() {
            return "";
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public Long getSize() {
            // size is a boxed Long, so this can return null.
            return size;
        }

        @Override
        public Long getCreatedAt() {
            // createTime is a primitive, so this never returns null; an unset field yields 0.
            return createTime;
        }

        @Override
        public Long getCreatedBy() {
            // Parses the creator id: "42" gives 42 and an empty creater gives -1. Non-numeric text
            // makes Long.parseLong throw NumberFormatException.
            return StringUtils.noEmpty(creater) ? Long.parseLong(creater) : -1;
        }

        @Override
        public String getCreatedName() {
            return "";
        }

        @Override
        public int getStyle() {
            // Style 0, unlike 1 for cases and writs and 2 for FileBean.
            return 0;
        }
    }
}
