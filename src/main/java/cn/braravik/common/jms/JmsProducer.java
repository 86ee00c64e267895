/*
 * Declares sending text messages, either to a default destination or to one named by the caller.
 */
package cn.braravik.common.jms;

/**
 * JMS消息建立接口
 *
 */
public interface JmsProducer{

    public void sendText(String content);

    public void sendText(String queue, String content);

    public void sendTopicText(String content);

    public void sendTopicText(String queue, String content);

}
