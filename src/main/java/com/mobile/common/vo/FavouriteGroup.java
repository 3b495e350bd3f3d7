/*
 * Groups favourite channels under an id and a name, with a selection flag and a separately stored
 * channel count.
 */
package com.mobile.common.vo;

import java.io.Serializable;
import java.util.List;

public class FavouriteGroup implements Serializable
{
    
    private String groupId;
    
    private String groupName;
    
    /**
     * Kept apart from channels: setChannels does not update it, so the caller must set both to
     * keep them in step.
     */
    private int channelCount;
    
    /**
     * Null until setChannels; the list is stored and returned by reference.
     */
    private List<Channel> channels;
    
    private boolean isSelect;
    
    public boolean isSelect()
    {
    
        return isSelect;
    }
    
    public void setSelect(boolean isSelect)
    {
    
        this.isSelect = isSelect;
    }
    
    public int getChannelCount()
    {
    
        return channelCount;
    }
    
    public List<Channel> getChannels()
    {
    
        return channels;
    }
    
    public String getGroupId()
    {
    
        return groupId;
    }
    
    public String getGroupName()
    {
    
        return groupName;
    }
    
    public void setChannelCount(int channelCount)
    {
    
        this.channelCount = channelCount;
    }
    
    public void setChannels(List<Channel> channels)
    {
    
        this.channels = channels;
    }
    
    public void setGroupId(String groupId)
    {
    
        this.groupId = groupId;
    }
    
    public void setGroupName(String groupName)
    {
    
        this.groupName = groupName;
    }
    
    @Override
    public String toString()
    {
        
        // Prints the channel list through the list's toString, which in turn calls
        // Channel.toString for each entry.
        return "FavouriteGroup [groupId=" + groupId + ", groupName=" + groupName
            + ", channelCount=" + channelCount + ", channels=" + channels + "]";
    }
    

}
