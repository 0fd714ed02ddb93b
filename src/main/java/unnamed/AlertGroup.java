package unnamed; public class AlertGroup {}
