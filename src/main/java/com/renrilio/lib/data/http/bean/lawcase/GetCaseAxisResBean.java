/*
 * Models the case timeline reply as plain getter and setter holders nested four deep. The outer
 * object carries three int counters and a list of case entries. Each case entry holds one node
 * container, and that container splits its nodes into two lists of near-identical node records. No
 * method computes, validates or copies anything: every setter stores the given value or reference,
 * and every getter hands it straight back. Unset fields keep Java defaults, so ints and longs read
 * 0, doubles read 0.0, and every list, string and Object field reads null.
 */
package com.renrilio.lib.data.http.bean.lawcase;

import java.util.List;

/**
 * 获取案件时间轴返回体
 */
public class GetCaseAxisResBean {

    /**
     * The three counters are stored independently of caseList, and nothing ties them to its size.
     * So total can read 25 while caseList holds 10 entries, and all three read 0 when unset.
     */
    private int total;
    private int limit;
    private int offst;
    /**
     * Null until setCaseList is called, so callers iterating the cases must check for null as well
     * as for an empty list.
     */
    private List<CaseListBean> caseList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffst() {
        return offst;
    }

    public void setOffst(int offst) {
        this.offst = offst;
    }

    public List<CaseListBean> getCaseList() {
        return caseList;
    }

    /**
     * Stores the caller's list reference itself, so changes made later through either reference
     * are seen by both the caller and getCaseList.
     */
    public void setCaseList(List<CaseListBean> caseList) {
        this.caseList = caseList;
    }



    /**
     * One case entry: its own caseId, two string fields and a single node container. Nothing
     * checks that the caseId here matches the caseId carried by its nodes.
     */
    public static class CaseListBean {

        /**
         * The only field in these classes whose name starts with a capital letter. Its accessors
         * are still getAbbreviation and setAbbreviation, so renaming the field is not visible
         * through them but does change the declared field name.
         */
        private String Abbreviation;
        private int caseId;
        private String caseName;
        private String attr;
        /**
         * Despite the name, this is one CaseNodeListBean object, not a list. The two actual lists
         * live inside it, and this field reads null until set.
         */
        private CaseNodeListBean caseNodeList;

        public String getAbbreviation() {
            return Abbreviation;
        }

        public void setAbbreviation(String Abbreviation) {
            this.Abbreviation = Abbreviation;
        }

        public int getCaseId() {
            return caseId;
        }

        public void setCaseId(int caseId) {
            this.caseId = caseId;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public CaseNodeListBean getCaseNodeList() {
            return caseNodeList;
        }

        public void setCaseNodeList(CaseNodeListBean caseNodeList) {
            this.caseNodeList = caseNodeList;
        }

        /**
         * Splits a case's nodes into an otherNode list and a stageNode list, each set and read on
         * its own. Setting only otherNode with two nodes leaves getStageNode() returning null, so
         * both lists need a null check.
         */
        public static class CaseNodeListBean {
            private List<OtherNodeBean> otherNode;
            private List<StageNodeBean> stageNode;

            public List<OtherNodeBean> getOtherNode() {
                return otherNode;
            }

            public void setOtherNode(List<OtherNodeBean> otherNode) {
                this.otherNode = otherNode;
            }

            public List<StageNodeBean> getStageNode() {
                return stageNode;
            }

            public void setStageNode(List<StageNodeBean> stageNode) {
                this.stageNode = stageNode;
            }

            /**
             * Node record for the otherNode list. It shares all nineteen field names with
             * StageNodeBean, but four types differ: transparency and proportionHesd are Object
             * here and double there, shape is String here and Object there, and probability is int
             * here and Object there. Values therefore cannot be assigned across the two classes
             * without conversion.
             */
            public static class OtherNodeBean {

                private int caseId;
                private int caseNodeId;
                /**
                 * beginDate and endDate are plain longs with no ordering check, so endDate may be
                 * smaller than beginDate; both read 0 when unset.
                 */
                private long beginDate;
                private long endDate;
                /**
                 * completeDate and downDate are typed Object rather than long, so readers get
                 * whatever was assigned, null by default, and must test and cast it before use.
                 */
                private Object completeDate;
                private Object downDate;
                private String simpleNodeName;
                /**
                 * showDateType, nodeType and caseNodeStatus are free strings; no set of allowed
                 * values is enforced here.
                 */
                private String showDateType;
                private String nodeType;
                private String caseNodeStatus;
                private int nodeId;
                private String nodeName;
                private Object transparency;
                private String shape;
                /**
                 * proportion is a double and defaults to 0.0, while proportionHesd beside it is an
                 * Object that defaults to null.
                 */
                private double proportion;
                private Object proportionHesd;
                /**
                 * dayNum is stored separately from beginDate and endDate and is never recomputed
                 * from them, so the three can disagree.
                 */
                private int dayNum;
                private Object childers;
                /**
                 * An int here, so an unset probability reads 0 and cannot be told apart from a
                 * real 0. The StageNodeBean field of the same name is an Object and reads null
                 * instead.
                 */
                private int probability;

                public int getCaseId() {
                    return caseId;
                }

                public void setCaseId(int caseId) {
                    this.caseId = caseId;
                }

                public int getCaseNodeId() {
                    return caseNodeId;
                }

                public void setCaseNodeId(int caseNodeId) {
                    this.caseNodeId = caseNodeId;
                }

                public long getBeginDate() {
                    return beginDate;
                }

                public void setBeginDate(long beginDate) {
                    this.beginDate = beginDate;
                }

                public long getEndDate() {
                    return endDate;
                }

                public void setEndDate(long endDate) {
                    this.endDate = endDate;
                }

                public Object getCompleteDate() {
                    return completeDate;
                }

                public void setCompleteDate(Object completeDate) {
                    this.completeDate = completeDate;
                }

                public Object getDownDate() {
                    return downDate;
                }

                public void setDownDate(Object downDate) {
                    this.downDate = downDate;
                }

                public String getSimpleNodeName() {
                    return simpleNodeName;
                }

                public void setSimpleNodeName(String simpleNodeName) {
                    this.simpleNodeName = simpleNodeName;
                }

                public String getShowDateType() {
                    return showDateType;
                }

                public void setShowDateType(String showDateType) {
                    this.showDateType = showDateType;
                }

                public String getNodeType() {
                    return nodeType;
                }

                public void setNodeType(String nodeType) {
                    this.nodeType = nodeType;
                }

                public String getCaseNodeStatus() {
                    return caseNodeStatus;
                }

                public void setCaseNodeStatus(String caseNodeStatus) {
                    this.caseNodeStatus = caseNodeStatus;
                }

                public int getNodeId() {
                    return nodeId;
                }

                public void setNodeId(int nodeId) {
                    this.nodeId = nodeId;
                }

                public String getNodeName() {
                    return nodeName;
                }

                public void setNodeName(String nodeName) {
                    this.nodeName = nodeName;
                }

                public Object getTransparency() {
                    return transparency;
                }

                public void setTransparency(Object transparency) {
                    this.transparency = transparency;
                }

                public String getShape() {
                    return shape;
                }

                public void setShape(String shape) {
                    this.shape = shape;
                }

                public double getProportion() {
                    return proportion;
                }

                public void setProportion(double proportion) {
                    this.proportion = proportion;
                }

                public Object getProportionHesd() {
                    return proportionHesd;
                }

                public void setProportionHesd(Object proportionHesd) {
                    this.proportionHesd = proportionHesd;
                }

                public int getDayNum() {
                    return dayNum;
                }

                public void setDayNum(int dayNum) {
                    this.dayNum = dayNum;
                }

                public Object getChilders() {
                    return childers;
                }

                public void setChilders(Object childers) {
                    this.childers = childers;
                }

                public int getProbability() {
                    return probability;
                }

                /**
                 * Accepts any int, including negatives, because no range is checked.
                 */
                public void setProbability(int probability) {
                    this.probability = probability;
                }
            }

            /**
             * Node record for the stageNode list, mirroring OtherNodeBean field for field except
             * for the four types noted there.
             */
            public static class StageNodeBean {

                private int caseId;
                private int caseNodeId;
                private long beginDate;
                private long endDate;
                private Object completeDate;
                private Object downDate;
                private String simpleNodeName;
                private String showDateType;
                private String nodeType;
                private String caseNodeStatus;
                private int nodeId;
                private String nodeName;
                /**
                 * A primitive double here, so a missing transparency reads 0.0 rather than null as
                 * it does in OtherNodeBean.
                 */
                private double transparency;
                private Object shape;
                private double proportion;
                /**
                 * Also a primitive double defaulting to 0.0, unlike the Object-typed
                 * proportionHesd in OtherNodeBean.
                 */
                private double proportionHesd;
                private int dayNum;
                /**
                 * childers is an untyped Object in both node records, so any nested structure must
                 * be cast by the reader.
                 */
                private Object childers;
                /**
                 * Object-typed here, so an unset value reads null. Code moving it into
                 * OtherNodeBean's int probability must convert it and decide how to handle null.
                 */
                private Object probability;

                public int getCaseId() {
                    return caseId;
                }

                public void setCaseId(int caseId) {
                    this.caseId = caseId;
                }

                public int getCaseNodeId() {
                    return caseNodeId;
                }

                public void setCaseNodeId(int caseNodeId) {
                    this.caseNodeId = caseNodeId;
                }

                public long getBeginDate() {
                    return beginDate;
                }

                public void setBeginDate(long beginDate) {
                    this.beginDate = beginDate;
                }

                public long getEndDate() {
                    return endDate;
                }

                public void setEndDate(long endDate) {
                    this.endDate = endDate;
                }

                public Object getCompleteDate() {
                    return completeDate;
                }

                public void setCompleteDate(Object completeDate) {
                    this.completeDate = completeDate;
                }

                public Object getDownDate() {
                    return downDate;
                }

                public void setDownDate(Object downDate) {
                    this.downDate = downDate;
                }

                public String getSimpleNodeName() {
                    return simpleNodeName;
                }

                public void setSimpleNodeName(String simpleNodeName) {
                    this.simpleNodeName = simpleNodeName;
                }

                public String getShowDateType() {
                    return showDateType;
                }

                public void setShowDateType(String showDateType) {
                    this.showDateType = showDateType;
                }

                public String getNodeType() {
                    return nodeType;
                }

                public void setNodeType(String nodeType) {
                    this.nodeType = nodeType;
                }

                public String getCaseNodeStatus() {
                    return caseNodeStatus;
                }

                public void setCaseNodeStatus(String caseNodeStatus) {
                    this.caseNodeStatus = caseNodeStatus;
                }

                public int getNodeId() {
                    return nodeId;
                }

                public void setNodeId(int nodeId) {
                    this.nodeId = nodeId;
                }

                public String getNodeName() {
                    return nodeName;
                }

                public void setNodeName(String nodeName) {
                    this.nodeName = nodeName;
                }

                public double getTransparency() {
                    return transparency;
                }

                public void setTransparency(double transparency) {
                    this.transparency = transparency;
                }

                public Object getShape() {
                    return shape;
                }

                public void setShape(Object shape) {
                    this.shape = shape;
                }

                public double getProportion() {
                    return proportion;
                }

                public void setProportion(double proportion) {
                    this.proportion = proportion;
                }

                public double getProportionHesd() {
                    return proportionHesd;
                }

                public void setProportionHesd(double proportionHesd) {
                    this.proportionHesd = proportionHesd;
                }

                public int getDayNum() {
                    return dayNum;
                }

                public void setDayNum(int dayNum) {
                    this.dayNum = dayNum;
                }

                public Object getChilders() {
                    return childers;
                }

                public void setChilders(Object childers) {
                    this.childers = childers;
                }

                public Object getProbability() {
                    return probability;
                }

                /**
                 * Stores any object without a type check, so a reader's later cast fails at run
                 * time if the stored value is not the expected type.
                 */
                public void setProbability(Object probability) {
                    this.probability = probability;
                }
            }
        }
    }
}
