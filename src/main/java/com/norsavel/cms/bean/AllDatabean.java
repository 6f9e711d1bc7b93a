package com.norsavel.cms.bean;

/**业务功能bean类
 */
public class AllDatabean {


    /**
     * Both fields are int, not text; a bean never set through its setters reports 0 for each.
     */
    private int fuction_name;
    private int function_icon;

    /**
     * @return the function_icon
     */
    public int getFunction_icon() {
        return function_icon;
    }

    /**
     * @param function_icon
     *            the function_icon to set
     */
    public void setFunction_icon(int function_icon) {
        this.function_icon = function_icon;
    }

    /**
     * @return the fuction_name
     */
    public int getFuction_name() {
        return fuction_name;
    }

    /**
     * @param fuction_name
     *            the fuction_name to set
     */
    public void setFuction_name(int fuction_name) {
        this.fuction_name = fuction_name;
    }

}
