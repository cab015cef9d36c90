/*
 * Describes message-setting categories as a two-level tree: a list of Types, each holding a list
 * of ChildTypes. Types and ChildTypes are inner non-static classes, so creating one needs an
 * enclosing instance, a MsgTypeSetItemResponse for Types and a Types for ChildTypes. Types has
 * only a four-argument constructor, while ChildTypes uses the default constructor and its setters.
 * Both override toString to print every field, and the Types output includes each child's toString
 * through the list.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 消息设置类型
 */

public class MsgTypeSetItemResponse extends BaseResponse {

    /**
     * Public and also behind accessors; null until set.
     */
    public List<Types> types;

    public List<Types> getTypes() {
        return types;
    }

    public void setTypes(List<Types> types) {
        this.types = types;
    }

    /**
     * The explicit constructor removes the no-argument one, so a Types object gets all four values
     * at construction, any of which may be null.
     */
    public class Types implements Serializable {

        private String deveiceType;

        private String name;

        /**
         * Holds the list reference as passed, so later changes to that list show up here.
         */
        private List<ChildTypes> childTypes;

        private String value;

        public Types(String deveiceType, String name, List<ChildTypes> childTypes, String value) {
            this.deveiceType = deveiceType;
            this.name = name;
            this.childTypes = childTypes;
            this.value = value;
        }

        public List<ChildTypes> getChildTypes() {
            return childTypes;
        }

        public String getDeveiceType() {
            return deveiceType;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setChildTypes(List<ChildTypes> childTypes) {
            this.childTypes = childTypes;
        }

        public void setDeveiceType(String deveiceType) {
            this.deveiceType = deveiceType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // String concatenation turns null fields into the text null, and childTypes prints
            // through List.toString, which calls ChildTypes.toString for each element.
            return "Types{" +
                    "deveiceType='" + deveiceType + '\'' +
                    ", name='" + name + '\'' +
                    ", childTypes=" + childTypes +
                    ", value='" + value + '\'' +
                    '}';
        }

        /**
         * Inner class of Types, so each new instance needs an enclosing Types object, typically
         * created as types.new ChildTypes().
         */
        public class ChildTypes implements Serializable {

            private String deveiceType;

            private String name;

            /**
             * An int that reads 0 when unset, so a missing count looks the same as zero unread.
             */
            private int unReadCount;

            private String value;

            /**
             * Read through isEditable, and false when never set.
             */
            private boolean editable;

            /**
             * Stored as an int rather than a boolean, with no check limiting it to particular
             * values.
             */
            private int isChecked;

            public String getDeveiceType() {
                return deveiceType;
            }

            public int getIsChecked() {
                return isChecked;
            }

            public String getName() {
                return name;
            }

            public int getUnReadCount() {
                return unReadCount;
            }

            public String getValue() {
                return value;
            }

            public boolean isEditable() {
                return editable;
            }

            public void setDeveiceType(String deveiceType) {
                this.deveiceType = deveiceType;
            }

            public void setEditable(boolean editable) {
                this.editable = editable;
            }

            public void setIsChecked(int isChecked) {
                this.isChecked = isChecked;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUnReadCount(int unReadCount) {
                this.unReadCount = unReadCount;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public String toString() {
                return "ChildTypes{" +
                        "deveiceType='" + deveiceType + '\'' +
                        ", name='" + name + '\'' +
                        ", unReadCount=" + unReadCount +
                        ", value='" + value + '\'' +
                        ", editable=" + editable +
                        ", isChecked=" + isChecked +
                        '}';
            }
        }

    }
}
