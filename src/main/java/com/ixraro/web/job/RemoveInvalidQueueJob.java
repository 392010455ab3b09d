/*
 * At 02:00 each day, connects to the RabbitMQ management HTTP API and deletes the queues in the
 * configured virtual host whose names fail the naming scheme, as well as the hospital queues of
 * hospitals that IBusHospitalService no longer returns. removeInvalidQueue calls init first,
 * because getRemoteQueues and deleteRemoteQueue both use the client that init builds.
 */
package com.ixraro.web.job;

import com.rabbitmq.http.client.Client;
import com.rabbitmq.http.client.domain.QueueInfo;
import com.ixraro.web.layer.service.IBusHospitalService;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.List;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.amqp.RabbitProperties;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Data
/**
 * 每天凌晨2点执行一次
 */
public class RemoveInvalidQueueJob  {

    private static final Logger log= LoggerFactory.getLogger(RemoveInvalidQueueJob.class);

    /**
     * The HTTP API is reached on this fixed port, with the host, user and password taken from
     * RabbitProperties.
     */
    final int port = 15672;

    @Autowired
    RabbitProperties rabbitProperties;

    @Autowired
    IBusHospitalService busHospitalService;

    Client client = null;


    /**
     * Builds a new client on each call and returns false when the URL cannot be formed; in that
     * case the scheduled run stops without touching any queue.
     */
    public boolean init(){
        try {
             client = new Client("http://" + rabbitProperties.getHost() + ":" + getPort() + "/api",
                    rabbitProperties.getUsername(), rabbitProperties.getPassword());
            return true;
        } catch (MalformedURLException e) {
            log.error("RemoveInvalidQueueJob.getRemoteQueues come with a MalformedURLException,{}", e.getMessage());
        } catch (URISyntaxException e) {
            log.error("RemoveInvalidQueueJob.getRemoteQueues come with a URISyntaxException,{}", e.getMessage());
        }
        return false;
    }

    /**
     * 删除无效队列
     */
    @Scheduled(cron = "0 0 2 * * ? ")
    public void removeInvalidQueue() {
        if (!init()){
            return ;
        }
        List<String> localQueues = busHospitalService.queryHospitalCodes();
        List<QueueInfo> remoteQueues = getRemoteQueues();

        if (remoteQueues == null) {
            return;
        }

        //删除无效队列
        remoteQueues.forEach((queueInfo -> {
            String name = queueInfo.getName();
            if (!isValid(name)) {
                deleteRemoteQueue(queueInfo.getVhost(), queueInfo.getName());
                return;
            }
            // isValid has already required exactly two dot-separated parts, so index 1 exists; for
            // example, hospital.H01 gives H01.
            String hospitalCode = name.split("\\.")[1];
            // Hospital queues whose code is no longer returned by the hospital service are
            // deleted; the cloud queues are kept.
            if (name.startsWith("hospital") && !localQueues.contains(hospitalCode)) {
                deleteRemoteQueue(queueInfo.getVhost(), queueInfo.getName());
            }
        }));
    }

    /**
     * A hospital name must split on dots into exactly two parts: hospital.H01 passes, while
     * hospital.H01.x and a bare hospital fail. Any other name passes only if it equals one of the
     * six fixed cloud queue names.
     */
    public boolean isValid(String queueName) {

        //验证队列是否合法
        if (queueName.startsWith("hospital")) {
            String[] split = queueName.split("\\.");
            return split.length == 2;
        }
        if ("cloud.breath".equals(queueName)
                || "cloud.analgesicScore".equals(queueName)
                || "cloud.config".equals(queueName)
                || "cloud.hospital".equals(queueName)
                || "cloud.patient".equals(queueName)
                || "cloud.pump".equals(queueName)) {
            return true;
        }
        return false;
    }

    /**
     * Only the queues of the program's own virtual host; other vhosts are not this program's.
     */
    public List<QueueInfo> getRemoteQueues() {
        return client.getQueues(rabbitProperties.getVirtualHost());
    }

    public void deleteRemoteQueue(String vhost,String queueName) {
        client.deleteQueue(vhost, queueName);
    }
}
