package io.lanrara.common.webhook;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;

/**
 * Holds the running application's event publisher, so that webhook events raised anywhere reach its listeners.
 */
@Component
public class WebhookEventPublisher implements ApplicationEventPublisherAware {

    private static final Logger log = LoggerFactory.getLogger(WebhookEventPublisher.class);

    /**
     * Static so that code outside the container, such as WebhookContext.raise(), can reach it.
     * Volatile so that a publisher set on one thread is seen by all threads.
     */
    private static volatile ApplicationEventPublisher publisher;

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        publisher = applicationEventPublisher;
    }

    /**
     * Publishes the event to the application's listeners; without a running application it is dropped.
     */
    public static void publish(Object event) {
        // Read once into a local so that the null check and the call use the same value.
        ApplicationEventPublisher current = publisher;
        if (current == null) {
            log.warn("No application event publisher: event {} dropped", event);
            return;
        }
        current.publishEvent(event);
    }
}
