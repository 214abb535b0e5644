/*
 * Holds a classification's key, value and picture string plus a child list that always starts
 * empty and is never replaced.
 */
package la.shaomai.android.activity.main.found.bean;

import java.util.ArrayList;
import java.util.List;

public class FoundClassification {
    private String key;
    private String value;
    private String pic;
    private List<SonFoundClassiFication> list = new ArrayList<SonFoundClassiFication>();
    public String getKey() {
        return key;
    }
    public List<SonFoundClassiFication> getList() {
        return list;
    }
    public String getPic() {
        return pic;
    }
    public String getValue() {
        return value;
    }
    public void setKey(String key) {
        this.key = key;
    }
    /**
     * Appends the given entries to the existing list instead of replacing it, so repeated calls
     * accumulate and can duplicate. Null is ignored.
     */
    public void setList(List<SonFoundClassiFication> list) {
        if(list==null){
            return;
        }
        this.list.addAll(list);
    }
    public void setPic(String pic) {
        this.pic = pic;
    }
    public void setValue(String value) {
        this.value = value;
    }
    
}
